package app.util;

import java.io.Serializable;

public class TokenUsageResponse implements Serializable {
    @JsonField(name = "promptToken")
    private long promptToken;
    @JsonField(name = "completionToken")
    private long completionToken;
    @JsonField(name = "answer")
    private String answer;
    @JsonField(name = "totalToken")
    private long totalToken;


    public long getPromptToken() {
        return promptToken;
    }

    public long getCompletionToken() {
        return completionToken;
    }


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer =  answer;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + answer + '\''+StringDecoder.decode("") + promptToken +
                StringDecoder.decode("") +
                completionToken + StringDecoder.decode("") +
                totalToken +
                '}';
    }


}
