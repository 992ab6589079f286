/*
 * Opens the "save" record store, pads it to three records, and copies the stage and date of each
 * filled save slot into GameCanvas.instance.state and the option0Enabled/option1Enabled flags for
 * the menu. save writes the played game and the preferences back. A slot record is six ints
 * written by DataOutputStream and read back by readSlot in the same order. create reads
 * GameCanvas.instance.state, so that object must exist first.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's record store: records 1 and 2 are the save slots (stage, score, round, year, month,
 * day), record 3 the preferences. A record holding the text "0" has nothing saved.
 */
public final class Progress {

    public static int startMode;

    private RecordStore store;

    public static Progress create() {
        Progress progress = new Progress();
        GameState state = GameCanvas.instance.state;
        // If opening fails, store stays null: readRecord then throws, readSlot's catch returns
        // null, and both slots show as disabled.
        try {
            progress.store = RecordStore.openRecordStore("save", true);
            // A new store numbers its records from 1, so padding with one-byte "0" records gives
            // ids 1 to 3, and readSlot reads each one as empty.
            while (progress.store.getNumRecords() < 3) {
                progress.store.addRecord("0".getBytes(), 0, 1);
            }
        } catch (Exception ignored) {
        }
        int[] slot = progress.readSlot(1);
        GameState.option0Enabled = slot != null;
        if (slot != null) {
            // The label shows the zero-based saved stage plus one, so stage 0 reads as 1.
            state.option0Label = "Màn " + (slot[0] + 1);
            state.option0Year = slot[3];
            // Months come from Calendar.MONTH unchanged, so January is 0.
            state.option0Month = slot[4];
            state.option0Day = slot[5];
        }
        slot = progress.readSlot(2);
        GameState.option1Enabled = slot != null;
        if (slot != null) {
            state.option1Label = "Màn " + (slot[0] + 1);
            state.option1Year = slot[3];
            state.option1Month = slot[4];
            state.option1Day = slot[5];
        }
        return progress;
    }

    public byte[] readRecord(int id) throws RecordStoreException {
        return store.getRecord(id);
    }

    // The six ints of a save slot's record, or null when the slot is empty or unreadable.
    int[] readSlot(int id) {
        try {
            byte[] buf = readRecord(id);
            if (new String(buf, 0, buf.length).equals("0")) {
                return null;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(buf));
            int[] slot = new int[6];
            // A record shorter than 24 bytes makes readInt throw, and the catch below turns that
            // into an empty slot.
            for (int i = 0; i < slot.length; i++) {
                slot[i] = in.readInt();
            }
            return slot;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the played game into slot state.selection, then the preferences into record 3 in the
     * order MenuScreen.loadSettings reads them.
     */
    public void save() {
        GameState state = GameCanvas.instance.state;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The slot is written only once a PlayScreen has been built; otherwise only the
            // preferences are saved.
            if (GameCanvas.instance.gameState != null) {
                Calendar now = Calendar.getInstance();
                out.writeInt(state.stage);
                out.writeInt(state.score);
                out.writeInt(state.round);
                out.writeInt(now.get(Calendar.YEAR));
                out.writeInt(now.get(Calendar.MONTH));
                out.writeInt(now.get(Calendar.DAY_OF_MONTH));
                store.setRecord(state.selection + 1, bytes.toByteArray(), 0, bytes.size());
                // Clearing the buffer lets the same stream build record 3; without it, the
                // preferences would follow the slot's 24 bytes.
                bytes.reset();
            }
            state.settings[0] = ScreenManager.volume;
            for (int i = 0; i < state.settings.length; i++) {
                out.writeInt(state.settings[i]);
            }
            out.writeBoolean(state.musicOn);
            out.writeBoolean(state.sfxOn);
            out.writeBoolean(state.vibeOn);
            // With one setting, record 3 holds 4 + 3 = 7 bytes: the int, then musicOn, sfxOn and
            // vibeOn as one byte each.
            store.setRecord(3, bytes.toByteArray(), 0, bytes.size());
        } catch (Exception ignored) {
        }
    }
}
