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
    public List<UndoableCommand> commandHistory = new ArrayList<>();
    public List<UndoableCommand> redoHistory = new ArrayList<>();

    public CommandInterface commandInterface;

    public interface CommandInterface {
    }

    public CommandManager() {
    }

    /**
     * The command runs before it is recorded. commandInterface must already be an
     * ImageEditorFragment, or the casts below throw.
     */
    public void addCommand(UndoableCommand command) {
        command.execute();
        commandHistory.add(command);
        ((ImageEditorFragment) commandInterface).setRedoEnabled(false);
        ((ImageEditorFragment) commandInterface).setUndoEnabled(true);
    }

}
