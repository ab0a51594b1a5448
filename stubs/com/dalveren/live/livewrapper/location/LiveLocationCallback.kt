// Stands for the live plugin's location callback (not in the tree): it holds no location.
package com.dalveren.live.livewrapper.location

class LiveLocationCallback
