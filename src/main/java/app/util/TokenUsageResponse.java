package app.util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenUsageResponse implements Serializable {
    @SerializedName("promptToken")
    private long promptToken;
    @SerializedName("completionToken")
    private long completionToken;
    @SerializedName("answer")
    private String answer;
    @SerializedName("totalToken")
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
