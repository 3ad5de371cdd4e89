// Stand-in for the TXT reader's paragraph data: the text split into paragraphs with their character offsets.
package com.keke.read.main;

import java.util.ArrayList;
import java.util.List;

public class ParagraphData {
    private final List<String> paragraphs;
    private final int[] starts;
    private final int charNum;

    ParagraphData(List<String> paragraphs) {
        this.paragraphs = paragraphs;
        starts = new int[paragraphs.size()];
        int n = 0;
        for (int i = 0; i < paragraphs.size(); i++) {
            starts[i] = n;
            n += paragraphs.get(i).length();
        }
        charNum = n;
    }

    ParagraphData() {
        this(new ArrayList<>());
    }

    public int getCharNum() {
        return charNum;
    }

    int getParagraphNum() {
        return paragraphs.size();
    }

    String getParagraph(int index) {
        return paragraphs.get(index);
    }

    /** Offset of the paragraph's first character (charNum past the end). */
    int getStartIndex(int paragraphIndex) {
        return paragraphIndex < starts.length ? starts[paragraphIndex] : charNum;
    }

    /** Paragraph holding the character at charIndex. */
    int findParagraph(int charIndex) {
        int lo = 0, hi = starts.length - 1, r = 0;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (starts[mid] <= charIndex) {
                r = mid;
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }
        return r;
    }
}
