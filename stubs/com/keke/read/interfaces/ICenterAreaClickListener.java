// Stand-in for the TXT reader's ICenterAreaClickListener: taps in / outside the middle third of the page.
package com.keke.read.interfaces;

public interface ICenterAreaClickListener {
    /** Return true when handled. */
    boolean onCenterClick(float widthPercentInView);

    /** Return true when handled; otherwise the tap turns the page. */
    boolean onOutSideCenterClick(float widthPercentInView);
}
