package com.pelrovo.mapcore

/**
 * A place search's answer: the city the text names, if any (suggestion), and the places found.
 */
class SearchResult(val suggestion: SearchItem?, val results: List<SearchItem>, val title: String? = null)

class SearchItem(val name: String, val address: String, val location: Location)
