package com.video.tomp.entity;

/**
 * Event object whose only data is an int position.
 */
public class MessageEvent {
    public int position;

    public MessageEvent(int position) {
        this.position = position;
    }
}
