package com.caltebex.sns.data.http.service;

/**
 * No screen calls this service yet; its methods come with the screen that calls them.
 */
public interface TakeMoneyService {
}
