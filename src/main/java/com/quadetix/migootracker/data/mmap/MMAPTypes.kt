package com.quadetix.migootracker.data.mmap

/** Host settings of the tracker's mmap buffer. */
interface MMAPConfigInterface

/** The tracker's mmap event buffer (native; none is built here). */
class MMAPProcessor
