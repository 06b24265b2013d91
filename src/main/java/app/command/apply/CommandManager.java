package app.command.apply;

import java.util.ArrayList;
import java.util.List;

import app.command.UndoableCommand;
import sneakers.customiser.editor.ImageEditorFragment;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CommandManager {
    public List<UndoableCommand> undoStack = new ArrayList<>();
    public List<UndoableCommand> redoStack = new ArrayList<>();

    public CommandInterface listener;

    public interface CommandInterface {
    }

    public CommandManager() {
    }

    /**
     * The command runs before it is recorded. listener must already be an
     * ImageEditorFragment, or the casts below throw.
     */
    public void addCommand(UndoableCommand command) {
        command.execute();
        undoStack.add(command);
        ((ImageEditorFragment) listener).setRedoEnabled(false);
        ((ImageEditorFragment) listener).setUndoEnabled(true);
    }

}
