// Stand-in for the DRE (leego) renderer's path of a partial-render patch: where the patched data
// sits, one entry per level (a card's index, then the item's index in the card).
package com.dalveren.leego.renderv3.vaf.virtualview.core

class PathInfo(val dataLocate: List<Any?>?)
