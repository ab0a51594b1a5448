// Stands for the live plugin's mix tab data source (not in the tree).
package com.dalveren.live.livewrapper.mixtab.data

class LiveMixTabDataSource
