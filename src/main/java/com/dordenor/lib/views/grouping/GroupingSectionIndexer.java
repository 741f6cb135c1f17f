/*
 * Maps list positions to section indices and back, for sections stored one after another. The
 * constructor turns section sizes into start positions and a total count. Lookups use those starts
 * with a binary search, and setCount adjusts the total when the last section grows.
 */
package com.dordenor.lib.views.grouping;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Sections laid out one after another: section i starts at the sum of the counts before it.
 */
public class GroupingSectionIndexer implements SectionIndexer {

    private final String[] mSections;
    private final int[] mPositions;
    private int mLastCount;
    private int mCount;

    public GroupingSectionIndexer(String[] sections, Integer[] counts) {
        mSections = sections;
        mPositions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            mPositions[i] = position;
            // Example: counts {3, 0, 2} give starts {0, 3, 3} and a total of 5.
            position += counts[i];
        }
        mCount = position;
        mLastCount = counts.length > 0 ? counts[counts.length - 1] : 0;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    /** First position of the section, or -1 when there is no such section. */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mPositions.length) {
            return -1;
        }
        return mPositions[section];
    }

    /** The section holding the position, or -1 outside the sections. */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount) {
            return -1;
        }
        int index = Arrays.binarySearch(mPositions, position);
        // Empty sections share their start with the next one; the last of them holds the rows.
        if (index >= 0) {
            while (index + 1 < mPositions.length && mPositions[index + 1] == position) {
                index++;
            }
            return index;
        }
        // When not found, binarySearch returns -(insertion point) - 1, so this is the last section
        // starting below the position; e.g. starts {0, 3, 3} and position 1 give -2, so section 0.
        return -index - 2;
    }

    /** Sets the size of the last section, which grows as more rows are loaded. */
    public void setCount(int count) {
        if (mPositions.length > 0) {
            // Only the total moves; the starts stay as built, which holds because no section
            // starts after the last one.
            mCount += count - mLastCount;
            mLastCount = count;
        }
    }
}
