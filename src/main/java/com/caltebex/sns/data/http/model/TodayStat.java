package com.caltebex.sns.data.http.model;

/**
 * Result of a service method that no screen calls yet; its fields come with the screen that reads them.
 */
public class TodayStat {
}
