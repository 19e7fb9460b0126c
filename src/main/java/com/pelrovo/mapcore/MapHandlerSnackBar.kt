/*
 * Two Compose action bars for a map screen, each a Material 3 Snackbar composed directly rather
 * than through a SnackbarHost, so it stays visible for as long as the caller keeps it in the
 * composition. MapHandlerSnackBar lays out text buttons and reports a tap as an integer code
 * through onClick, picking which buttons appear from mode and routeStart. RoutePickSnackBar keeps
 * the highlighted route index in its own remembered state and reports each pick through
 * onRouteSelected. Its confirm button calls onConfirm with no index, so the caller must keep the
 * last reported pick.
 */
package com.pelrovo.mapcore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Tap codes are fixed. Codes 1 and 2 always appear, and 3 appears only when mode is 1. Otherwise 4
 * appears when routeStart is true and 6 when it is false, with 5 added before 6 only for
 * MODE_DRIVE or MODE_CUSTOMIZE. With a null onClick the buttons still show but do nothing.
 */
@Composable
fun MapHandlerSnackBar(
    mode:Int,
    //routeStart为true时出现“设为起点”，为false时出现“选为终点”（模式16、32下还有“设为途经点”）
    //模式1下不使用
    routeStart:Boolean=true,
    onClick:((Int)->Unit)?=null
){
    Snackbar(
        shape = RoundedCornerShape(0.dp),
        containerColor = Color.White
    ){
        Row(
            modifier= Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ){
            // Every button has weight(1f), so the visible buttons split the row equally. Mode 1 or
            // routeStart true gives three buttons, each a third of the width; the drive or
            // customize case with routeStart false gives four, each a quarter.
            Text(
                text = "收藏",
                modifier = Modifier
                    .weight(1f)
                    .background(Color.Transparent)
                    .padding(top=10.dp,bottom = 10.dp)
                    .clickable{onClick?.invoke(1)},
                color=Color.Black,
                textAlign = TextAlign.Center
            )
            // Because clickable comes after padding, the tap area is the text region inside the
            // 10dp top and bottom padding; every button here uses the same order.
            Text(
                text = "搜周边",
                modifier = Modifier
                    .weight(1f)
                    .background(Color.Transparent)
                    .padding(top=10.dp,bottom = 10.dp)
                    .clickable{onClick?.invoke(2)},
                color=Color.Black,
                textAlign = TextAlign.Center
            )
            // Mode 1 is checked before routeStart, so in that mode routeStart has no effect on
            // which buttons appear.
            if(mode==1){
                Text(
                    text = "选定",
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.Transparent)
                        .padding(top=10.dp,bottom = 10.dp)
                        .clickable{onClick?.invoke(3)},
                    color=Color.Black,
                    textAlign = TextAlign.Center
                )
            }
            else{
                if(routeStart){
                    Text(
                        text = "设为起点",
                        modifier = Modifier
                            .weight(1f)
                            .background(Color.Transparent)
                            .padding(top=10.dp,bottom = 10.dp)
                            .clickable{onClick?.invoke(4)},
                        color=Color.Black,
                        textAlign = TextAlign.Center
                    )
                }
                else{
                    // This is reached only when routeStart is false, so the waypoint button, when
                    // present, always sits just left of the end-point button.
                    if(mode==MapManager.MODE_DRIVE || mode==MapManager.MODE_CUSTOMIZE){
                        Text(
                            text = "设为途经点",
                            modifier = Modifier
                                .weight(1f)
                                .background(Color.Transparent)
                                .padding(top=10.dp,bottom = 10.dp)
                                .clickable{onClick?.invoke(5)},
                            color=Color.Black,
                            textAlign = TextAlign.Center
                        )
                    }
                    Text(
                        text = "选为终点",
                        modifier = Modifier
                            .weight(1f)
                            .background(Color.Transparent)
                            .padding(top=10.dp,bottom = 10.dp)
                            .clickable{onClick?.invoke(6)},
                        color=Color.Black,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
/**
 * Shows the route picker with three routes and no callbacks, so taps only move the highlight.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewRoutePickSnackBar(){
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top=20.dp), contentAlignment = Alignment.TopStart){
        RoutePickSnackBar(routeCount=3)
    }
}


@Composable
fun RoutePickSnackBar(
    routeCount:Int,
    onRouteSelected:((Int)->Unit)?=null,
    onConfirm:(()->Unit)?=null
){
    // Starts at 0 and is kept across recompositions of this call site. The first route is
    // highlighted without onRouteSelected being called, so a caller gets no callback until a tap.
    var pickIndex by remember { mutableStateOf(0) }
    Snackbar(
        shape = RoundedCornerShape(0.dp),
        containerColor = Color.White
    ){
        Row(
            modifier= Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // The first route is always shown, even when routeCount is 0 or less. The picked route
            // uses the platform holo_blue_light color and the others are black.
            Text(
                text = "路线1",
                modifier = Modifier
                    .weight(1f)
                    .background(Color.Transparent)
                    .padding(top=10.dp,bottom = 10.dp)
                    .clickable{
                        // The highlight and the reported value stay in step only because each
                        // button writes and reports the same constant index.
                        pickIndex=0
                        onRouteSelected?.invoke(0)
                    },
                color= if(pickIndex==0)
                    colorResource(android.R.color.holo_blue_light)
                       else Color.Black,
                textAlign = TextAlign.Center
            )
            // routeCount only gates the second and third buttons. For example, routeCount 5 still
            // shows routes 1 to 3 plus confirm.
            if(routeCount>1){
                Text(
                    text = "路线2",
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.Transparent)
                        .padding(top=10.dp,bottom = 10.dp)
                        .clickable{
                            pickIndex=1
                            onRouteSelected?.invoke(1)
                        },
                    color=if(pickIndex==1)
                            colorResource(android.R.color.holo_blue_light)
                          else Color.Black,
                    textAlign = TextAlign.Center
                )
            }
            if(routeCount>2){
                Text(
                    text = "路线3",
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.Transparent)
                        .padding(top=10.dp,bottom = 10.dp)
                        .clickable{
                            pickIndex=2
                            onRouteSelected?.invoke(2)
                        },
                    color=if(pickIndex==2)
                            colorResource(android.R.color.holo_blue_light)
                          else Color.Black,
                    textAlign = TextAlign.Center
                )
            }
            // Confirm passes no index. The choice has to come from the last onRouteSelected value,
            // or 0 if none arrived.
            Text(
                text = "确定",
                modifier = Modifier
                    .weight(1f)
                    .background(Color.Transparent)
                    .padding(top=10.dp,bottom = 10.dp)
                    .clickable{onConfirm?.invoke()},
                color=Color.Black,
                textAlign = TextAlign.Center
            )
        }
    }
}
