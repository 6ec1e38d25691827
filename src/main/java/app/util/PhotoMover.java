package app.util;

import android.content.Intent;
import android.os.Messenger;

/** Client side of the vault's TaskService: sends it commands as intents. */
public class PhotoMover {

    /** Registers (or, with null, drops) the messenger that TaskService sends its progress to. */
    public static void setMessenger(Messenger messenger) {
        Intent intent = new Intent();
        intent.putExtra(TaskService.commandExtra, 4);
        intent.putExtra(TaskService.messengerExtra, messenger);
        TaskService.getInstance().handleCommand(intent, 0, 0);
    }
}
