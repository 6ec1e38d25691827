package com.king.privacypicture.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskProgressTest {

    private static TaskProgress crossParcel(TaskProgress progress) {
        Parcel parcel = Parcel.obtain();
        progress.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TaskProgress copy = TaskProgress.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void eachKindOfReportCarriesItsStatus() {
        TaskProgress step = crossParcel(TaskProgress.builder().setTag("move").setProgress(2).setTotal(5).setMessage("7").build());
        assertEquals(1, step.getStatus());
        assertEquals(2, step.getProgressValue());
        assertEquals(5, step.getTotalValue());
        assertEquals("7", step.getExtra());

        TaskProgress failed = crossParcel(TaskProgress.builder().setTag("move").setMessage("7").setCode(3).build());
        assertEquals(4, failed.getStatus());
        assertEquals(3, failed.getErrorCode());

        TaskProgress end = crossParcel(TaskProgress.builder().setTag("move")
                .setStatus(TaskProgress.TaskStatus.CANCELLED).setMax(1).setIndeterminate().build());
        assertEquals(3, end.getStatus());
        assertEquals(TaskProgress.TaskStatus.CANCELLED, end.getDetailStatus());
        assertEquals(1, end.getDetailValue());
        assertEquals("move", end.getResultCode());

        assertEquals(2, TaskProgress.builder().setText("service").markFinished().build().getStatus());
    }
}
