/*
 * Models the twelve chromatic pitches as Note objects keyed by pitchId, and maps each id through
 * three parallel switches to a raw sound resource, an optional accidental icon and an optional
 * letter name. Natural notes return a name and a null icon, while sharps return the sharpflat
 * drawable and a null name, so a caller shows whichever is non-null. The twelve shared constants
 * use ids 0 to 11, and the switches follow that same order.
 */
package org.quadenor.stanza.presentation.songImage.utils;

import org.quadenor.stanza.R;

public final class Note implements Pitch {
    /**
     * INSTANCE has pitchId 0, the id the switches map to R.raw.a and the name "A".
     */
    public static final Note INSTANCE = new Note(0);
    public static final Note ASharp = new Note(1);
    public static final Note B = new Note(2);
    public static final Note C = new Note(3);
    public static final Note CSharp = new Note(4);
    public static final Note D = new Note(5);
    public static final Note DSharp = new Note(6);
    public static final Note E = new Note(7);
    public static final Note F = new Note(8);
    public static final Note FSharp = new Note(9);
    public static final Note G = new Note(10);
    public static final Note GSharp = new Note(11);

    /** Index of the pitch in the chromatic scale starting at A. */
    public final int pitchId;

    /**
     * There is no range check: any int is accepted, and ids outside 0..11 fall through to each
     * switch's default, behaving like 11. Note also keeps Object's identity equals, so compare
     * pitchId rather than instances.
     */
    public Note(int pitchId) {
        this.pitchId = pitchId;
    }

    @Override // org.quadenor.stanza.presentation.songImage.utils.Pitch
    public int getTone() {
        // Id 11 has no case of its own and is served by default. For example, new
        // Note(11).getTone() and new Note(42).getTone() both give R.raw.g_sharp.
        switch (pitchId) {
            case 0:
                return R.raw.a;
            case 1:
                return R.raw.a_sharp;
            case 2:
                return R.raw.b;
            case 3:
                return R.raw.c;
            case 4:
                return R.raw.c_sharp;
            case 5:
                return R.raw.d;
            case 6:
                return R.raw.d_sharp;
            case 7:
                return R.raw.e;
            case 8:
                return R.raw.f;
            case 9:
                return R.raw.f_sharp;
            case 10:
                return R.raw.g;
            default:
                return R.raw.g_sharp;
        }
    }

    @Override // org.quadenor.stanza.presentation.songImage.utils.Pitch
    public Integer getIcon() {
        // Returns null for the seven natural ids (0, 2, 3, 5, 7, 8, 10) and R.drawable.sharpflat
        // for 1, 4, 6, 9 and any other value.
        switch (pitchId) {
            case 0:
                return null;
            case 1:
                return R.drawable.sharpflat;
            case 2:
                return null;
            case 3:
                return null;
            case 4:
                return R.drawable.sharpflat;
            case 5:
                return null;
            case 6:
                return R.drawable.sharpflat;
            case 7:
                return null;
            case 8:
                return null;
            case 9:
                return R.drawable.sharpflat;
            case 10:
                return null;
            default:
                return R.drawable.sharpflat;
        }
    }

    @Override // org.quadenor.stanza.presentation.songImage.utils.Pitch
    public String getName() {
        // The mirror of getIcon: a letter for each natural id and null for each sharp id, so
        // exactly one of getName and getIcon is non-null for every pitchId.
        switch (pitchId) {
            case 0:
                return "A";
            case 1:
                return null;
            case 2:
                return "B";
            case 3:
                return "C";
            case 4:
                return null;
            case 5:
                return "D";
            case 6:
                return null;
            case 7:
                return "E";
            case 8:
                return "F";
            case 9:
                return null;
            case 10:
                return "G";
            default:
                return null;
        }
    }
}
