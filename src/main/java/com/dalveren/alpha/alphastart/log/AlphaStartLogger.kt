package com.dalveren.alpha.alphastart.log

/**
 * The launch framework's logger; a task makes one when it is built.
 */
class AlphaStartLogger
