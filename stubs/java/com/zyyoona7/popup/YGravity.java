// Stand-in for EasyPopup's YGravity (com.zyyoona7.popup): where showAtAnchorView puts the popup
// vertically against its anchor; the callers pass 4 and ALIGN_BOTTOM alike, and 0 for centred.
package com.zyyoona7.popup;

public final class YGravity {
    public static final int ALIGN_BOTTOM = 4;

    private YGravity() {
    }
}
