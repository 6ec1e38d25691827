package com.king.privacypicture.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One progress report of a vault task, sent from the task service to the screens. The status says
 * how to read it: 1 progress (value of total), 2 finished, 3 the task's end state (detail status and
 * value), 4 failed (error code).
 */
public class TaskProgress implements Parcelable {

    public enum TaskStatus {
        IDLE, SUCCESS, COMPLETED, PARTIAL, FAILED, CANCELLED
    }

    private String resultCode;
    private int status = 1;
    private int progressValue;
    private int totalValue;
    private int errorCode;
    private TaskStatus detailStatus;
    private int detailValue;
    private boolean cancelable;
    private Object extra;

    private TaskProgress() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getResultCode() {
        return resultCode;
    }

    public int getStatus() {
        return status;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public TaskStatus getDetailStatus() {
        return detailStatus;
    }

    public int getDetailValue() {
        return detailValue;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultCode);
        dest.writeInt(status);
        dest.writeInt(progressValue);
        dest.writeInt(totalValue);
        dest.writeInt(errorCode);
        dest.writeInt(detailStatus == null ? -1 : detailStatus.ordinal());
        dest.writeInt(detailValue);
        dest.writeInt(cancelable ? 1 : 0);
        dest.writeValue(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskProgress> CREATOR = new Creator<TaskProgress>() {
        @Override
        public TaskProgress createFromParcel(Parcel in) {
            TaskProgress progress = new TaskProgress();
            progress.resultCode = in.readString();
            progress.status = in.readInt();
            progress.progressValue = in.readInt();
            progress.totalValue = in.readInt();
            progress.errorCode = in.readInt();
            int detail = in.readInt();
            progress.detailStatus = detail < 0 ? null : TaskStatus.values()[detail];
            progress.detailValue = in.readInt();
            progress.cancelable = in.readInt() == 1;
            progress.extra = in.readValue(TaskProgress.class.getClassLoader());
            return progress;
        }

        @Override
        public TaskProgress[] newArray(int size) {
            return new TaskProgress[size];
        }
    };

    public static class Builder {
        private final TaskProgress progress = new TaskProgress();

        /** The task that reports (its tag). */
        public Builder setTag(String tag) {
            progress.resultCode = tag;
            return this;
        }

        public Builder setText(String text) {
            progress.resultCode = text;
            return this;
        }

        public Builder setProgress(int value) {
            progress.progressValue = value;
            return this;
        }

        public Builder setTotal(int total) {
            progress.totalValue = total;
            return this;
        }

        public Builder setMessage(String message) {
            progress.extra = message;
            return this;
        }

        public Builder setCancelable() {
            progress.cancelable = true;
            return this;
        }

        /** A failure with its error code. */
        public Builder setCode(int code) {
            progress.errorCode = code;
            progress.status = 4;
            return this;
        }

        public Builder setStatus(TaskStatus status) {
            progress.detailStatus = status;
            return this;
        }

        public Builder setMax(int value) {
            progress.detailValue = value;
            return this;
        }

        /** The report tells the task's end state rather than a step. */
        public Builder setIndeterminate() {
            progress.status = 3;
            return this;
        }

        public Builder markFinished() {
            progress.status = 2;
            return this;
        }

        public TaskProgress build() {
            return progress;
        }
    }
}
