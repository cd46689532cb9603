package com.zalnodex.diretta365;

/**
 * One of the latest goals, kept in GlobalSingleton.ultimiGoal.
 */
public class GoalDTO {
}
