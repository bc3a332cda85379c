package de.evtarex.jui;

/**
 * This interface defines that the implementing class will delete/clear some of the objects fields.
 * At this point, the objects should be made null to mark for garbage collector
 */
public interface Disposable {

    /**
     * The object should not be used after this call.
     */
    void dispose();

}
