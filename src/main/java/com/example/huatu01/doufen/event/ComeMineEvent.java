/*
 * Immutable EventBus payload. MainVideoActivity's subscriber switches to its last tab without
 * reading message.
 */
package com.example.huatu01.doufen.event;

/**
 * 切到“我的”页：发布或分享完成后发出，message 为 "4"（作品）或 "8"（草稿）
 */
public class ComeMineEvent {
    private final String message;

    public ComeMineEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
