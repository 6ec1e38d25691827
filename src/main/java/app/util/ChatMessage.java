package app.util;

/** One chat message as the chat screen shows it and ItemDbManager stores it. */
public class ChatMessage {
    private String text;
    private long timestamp;
    private String sender;
    private long recipientId;
    private String attachment;
    private long createdAt;
    private long updatedAt;
    private long readAt;
    private int status;
    private int flags;
    private String question;
    private String answer;
    private int order;
    private int chatType;
    private long elapsed;
    private long completion;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(long recipientId) {
        this.recipientId = recipientId;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getReadAt() {
        return readAt;
    }

    public void setReadAt(long readAt) {
        this.readAt = readAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getOrder() {
        return order;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /** The prompt's token count (less the previous entry's). */
    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    /** The answer's token count. */
    public void setCompletion(long completion) {
        this.completion = completion;
    }
}
