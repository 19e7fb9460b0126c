/*
 * Shows search results in a popup above the current screen, with an optional suggestion card on
 * top and a card listing the results below it. Nothing is drawn when searchResult is null, or when
 * it has no suggestion and no results. A tap on the padded column around the cards calls
 * onDismiss, and a tap on the suggestion card or on a result row passes that item's Location to
 * onLocationPick. The list card's header comes from sectionTitle and depends on type. Both
 * callbacks are optional, so taps do nothing when they are null.
 */
package com.pelrovo.mapcore

import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.pelrovo.core.R

@Composable
fun SearchResultDialogCompose(
    type: Int,
    searchResult: SearchResult?,
    onLocationPick: ((Location) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    if (searchResult == null) return
    // A suggestion that lacks a location or a name still gets past this check, so with empty
    // results the popup shows only the list card and its empty-state text.
    if (searchResult.suggestion == null && searchResult.results.isEmpty()) return
    Popup {
        // Remembering the source keeps the same one across recompositions, and indication = null
        // gives the tap no visual feedback.
        val interactionSource = remember { MutableInteractionSource() }
        Column(
            modifier = Modifier
                .clickable(interactionSource = interactionSource, indication = null) {
                    // This fires only for taps that no child has consumed, such as those in the
                    // 80dp top padding, the 20dp side padding or the 10dp gaps between the cards.
                    onDismiss?.invoke()
                }
                .padding(start = 20.dp, end = 20.dp, top = 80.dp)
        ) {
            // The card needs all three conditions. TextUtils.isEmpty treats a null name as empty,
            // so a null name also skips the card.
            if (searchResult.suggestion != null &&
                searchResult.suggestion.location != null &&
                !TextUtils.isEmpty(searchResult.suggestion.name)
            ) {
                val itemClickSource = remember { MutableInteractionSource() }
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable(interactionSource = itemClickSource, indication = null) {
                            // The check above guarantees that location is non-null here.
                            onLocationPick?.invoke(searchResult.suggestion.location)
                        },
                    shape = RoundedCornerShape(2.0.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
                ) {
                    Column(modifier = Modifier.padding(10.dp)) {
                        Text(
                            text = searchResult.suggestion.name,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            color = colorResource(R.color.colorDarkText)
                        )
                        // The second line repeats the name after a fixed Chinese prefix that means
                        // "switch to".
                        Text(
                            text = "切换到${searchResult.suggestion.name}",
                            fontSize = 13.sp,
                            color = colorResource(R.color.colorDarkTextSecondaryOrIcon)
                        )
                    }
                }
            }
            val listClickSource = remember { MutableInteractionSource() }
            // The card is laid out after the suggestion card and fills the space that remains. Its
            // no-op clickable stops taps on the card from reaching the column's dismiss handler.
            Card(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxSize()
                    .clickable(interactionSource = listClickSource, indication = null) {
                        // Swallows clicks so they do not reach the dismiss handler
                    },
                shape = RoundedCornerShape(2.0.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
            ) {
                Column(modifier = Modifier.padding(10.dp)) {
                    Text(
                        text = sectionTitle(type, searchResult.title),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(R.color.colorDarkText)
                    )

                    // Because of the early return, this branch runs only when a suggestion exists,
                    // even if that suggestion card itself was skipped.
                    if (searchResult.results.isEmpty()) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                            Text(
                                text = "没有搜索结果",
                                modifier = Modifier.align(Alignment.Center),
                                color = colorResource(R.color.colorDarkTextSecondaryOrIcon)
                            )
                        }
                    } else {
                        LazyColumn {
                            // Rows are generated by index, and each row reads results[index].
                            items(searchResult.results.size) { index ->
                                val entity = searchResult.results[index]
                                // Keying remember on the callback and the entity means the lambda
                                // is rebuilt only when one of them changes.
                                val onClickEntity: () -> Unit = remember(onLocationPick, entity) {
                                    { onLocationPick?.invoke(entity.location) }
                                }
                                // The rows use the default clickable, unlike the cards, so they
                                // show press feedback.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 10.dp)
                                        .clickable(onClick = onClickEntity)
                                ) {
                                    Text(
                                        text = entity.name,
                                        fontSize = 14.sp,
                                        color = colorResource(R.color.colorDarkText)
                                    )
                                    Text(
                                        text = entity.address,
                                        fontSize = 11.sp,
                                        color = colorResource(R.color.colorDarkTextSecondaryOrIcon)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the list header. For TYPE_SEARCH_IN_CITY it returns title, or a fixed in-city label when
 * title is null or empty. Any other type returns a fixed nearby label and ignores title: an
 * in-city type with "" gives the fallback, and another type with "Park" still gives the nearby
 * label.
 */
private fun sectionTitle(type: Int, title: String?): String {
    return if (type == MapManager.TYPE_SEARCH_IN_CITY) {
        // Once isEmpty returns false, title is known to be non-null, so the !! here cannot throw.
        if (TextUtils.isEmpty(title)) "市内结果" else title!!
    } else {
        "附近结果"
    }
}
