package com.lantevel.locationmocker.mock

import android.content.Context

/**
 * The mockers that move by themselves (auto mode); MockerInterface marks their locations with
 * arg1 = 1 so the handler can tell them from fixed points.
 */
abstract class AutoMode(context: Context) : MockerInterface(context)
