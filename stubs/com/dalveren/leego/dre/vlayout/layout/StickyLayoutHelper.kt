// Stand-in for vlayout's sticky layout helper (an outside library served by no registry): the
// offset from the edge at which a sticky card is held. The stand-in layout manager pins nothing.
package com.dalveren.leego.dre.vlayout.layout

class StickyLayoutHelper {
    var offset: Int = 0
        private set

    fun setOffset(offset: Int) {
        this.offset = offset
    }
}
