// Stand-in for the TXT reader's TxtReaderContext: the loaded paragraphs, chapters and settings of a reader view.
package com.keke.read.main;

import com.keke.read.interfaces.IChapter;

import java.util.ArrayList;
import java.util.List;

public class TxtReaderContext {
    public ParagraphData paragraphData = new ParagraphData();
    /** The Chapter objects given to the loader (or found in the text), in text order. */
    public List<IChapter> chapters = new ArrayList<>();
    public TxtConfig txtConfig;

    TxtReaderContext(TxtConfig txtConfig) {
        this.txtConfig = txtConfig;
    }

    /** Drops the loaded text and chapters. */
    public void Clear() {
        paragraphData = new ParagraphData();
        chapters = new ArrayList<>();
    }
}
