/*
 * Callback invoked with the flag whose row was tapped.
 */
package app.flag.ui;

import com.dalnetra.sneakers.domain.flag.Flag;

public interface FlagClickListener {
    void onFlagClicked(Flag flag);
}
