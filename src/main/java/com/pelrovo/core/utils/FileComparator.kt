package com.pelrovo.core.utils

import java.io.File

/**
 * Sorts directories before files. Within each group it sorts by name, case-sensitively, so "B"
 * sorts before "a".
 */
object FileComparator : Comparator<File> {
    override fun compare(lhs: File, rhs: File): Int {
        if (lhs.isDirectory) if (rhs.isFile) return -1
        if (lhs.isFile) if (rhs.isDirectory) return 1
        return lhs.name.compareTo(rhs.name)
    }
}
