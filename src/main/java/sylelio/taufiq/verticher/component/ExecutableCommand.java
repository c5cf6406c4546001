package sylelio.taufiq.verticher.component;

import android.view.View;

/**
 * Interface that represents a command event.
 */
public interface ExecutableCommand {
    /**
     * Called with the view that received the event.
     */
    void onCommandExecuted(View view);
}
