/*
 * Adds a CommandObserver presenter field to BaseFragment for subclasses.
 */
package app.ui.base;

import app.command.CommandObserver;

public abstract class BaseContentFragment extends BaseFragment {

    public CommandObserver presenter;
}
