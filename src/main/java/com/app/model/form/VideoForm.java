/*
 * Passes a video url and thumbnail url to a player screen.
 */
package com.app.model.form;

/**
 * The video a full-screen player shows: its url and thumbnail.
 */
public class VideoForm extends Form {
    public String url;
    public String thumbUrl;
}
