// Stand-in for the TXT reader's IChapter: a chapter of the loaded text.
package com.keke.read.interfaces;

public interface IChapter {
    String getTitle();

    /** Character offset of the chapter's first paragraph in the whole text. */
    int getStartIndex();
}
