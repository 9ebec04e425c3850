/*
 * Callback for when the scratch cover counts as erased.
 */
package com.calnolor.raffle.scratchAward;

public interface ScratchAwardEraseListener {

    void onEraseOver();
}
