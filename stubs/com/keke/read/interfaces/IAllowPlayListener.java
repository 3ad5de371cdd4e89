// Stand-in for the TXT reader's allow-play listener: false when a move into a locked chapter was refused.
package com.keke.read.interfaces;

public interface IAllowPlayListener {
    void onAllowPlay(boolean allow);
}
