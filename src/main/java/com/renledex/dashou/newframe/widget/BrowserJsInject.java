/*
 * Builds a javascript: URL whose script registers full-screen listeners on the page and its
 * videos, and reports entering full screen by calling console.log() with no arguments.
 */
package com.renledex.dashou.newframe.widget;

/**
 * Script loaded into article pages that hold videos: when the page or one of its videos goes
 * full screen, it calls console.log(), which the topic screen has replaced with its JsObject
 * (addJavascriptInterface(.., "console")) to turn the screen to landscape.
 */
public class BrowserJsInject {

    /**
     * Returns the javascript: URL to load once url has finished loading; the script is the same
     * for every page and hooks a page only once.
     */
    public static String fullScreenByJs(String url) {
        // onFull runs on both entering and leaving full screen but calls console.log() only while
        // a full-screen element exists, so leaving is not reported. The per-video
        // webkitbeginfullscreen listener reaches only the video elements already in the page when
        // the script runs.
        return "javascript:(function(){"
                + "if(window.__dashouFullScreenHooked){return;}"
                + "window.__dashouFullScreenHooked=true;"
                + "function onFull(){if(document.fullscreenElement||document.webkitFullscreenElement){console.log();}}"
                + "document.addEventListener('fullscreenchange',onFull);"
                + "document.addEventListener('webkitfullscreenchange',onFull);"
                + "var videos=document.getElementsByTagName('video');"
                + "for(var i=0;i<videos.length;i++){videos[i].addEventListener('webkitbeginfullscreen',function(){console.log();});}"
                + "})()";
    }
}
