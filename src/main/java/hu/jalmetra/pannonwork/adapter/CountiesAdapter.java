package hu.jalmetra.pannonwork.adapter;

/**
 * The county list adapter. CountySearchDialog only declares a field of this type and builds its
 * rows itself, so the class has no members.
 */
public class CountiesAdapter {
}
