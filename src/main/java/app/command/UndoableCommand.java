/*
 * Declares execute and undo, the two methods every implementing command must provide.
 */
package app.command;

public interface UndoableCommand {

    void execute();

    void undo();
}
