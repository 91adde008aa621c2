package consent;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Abstract interface for a script message handler.
 */
public interface ScriptMessageHandler {

    /**
     * Handles a script message.
     *
     * @param command The command of the message.
     */
    boolean command(final String command, JSONObject parameters);

    /** Returns the executor of this handler. */
    Executor getExecutor();
}
