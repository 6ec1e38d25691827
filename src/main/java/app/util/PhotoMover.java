package app.util;

import android.content.Intent;
import android.os.Messenger;

import java.util.ArrayList;

/** Client side of the vault's TaskService: sends it commands as intents. */
public class PhotoMover {

    /** Registers (or, with null, drops) the messenger that TaskService sends its progress to. */
    public static void setMessenger(Messenger messenger) {
        Intent intent = new Intent();
        intent.putExtra(TaskService.commandExtra, 4);
        intent.putExtra(TaskService.messengerExtra, messenger);
        TaskService.getInstance().handleCommand(intent, 0, 0);
    }

    /** Moves the vault photos with these ids back out to the gallery. */
    public static void moveOut(ArrayList<Long> ids) {
        sendIds(2, ids);
    }

    /** Deletes the vault photos with these ids. */
    public static void delete(ArrayList<Long> ids) {
        sendIds(3, ids);
    }

    public static void openPath(String path) {
        Intent intent = new Intent();
        intent.putExtra(TaskService.commandExtra, 5);
        intent.putExtra(TaskService.stringExtra, path);
        TaskService.getInstance().handleCommand(intent, 0, 0);
    }

    private static void sendIds(int command, ArrayList<Long> ids) {
        long[] list = new long[ids.size()];
        for (int i = 0; i < list.length; i++) list[i] = ids.get(i);
        Intent intent = new Intent();
        intent.putExtra(TaskService.commandExtra, command);
        intent.putExtra(TaskService.listExtra, list);
        TaskService.getInstance().handleCommand(intent, 0, 0);
    }
}
