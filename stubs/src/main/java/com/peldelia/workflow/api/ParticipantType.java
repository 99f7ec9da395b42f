/*
 * Stand-in for the host platform (see README): a participant type of the organisation model.
 */
package com.peldelia.workflow.api;

public class ParticipantType {

    private final String code;

    private final String name;

    private final char prefix;

    private final boolean leafParticipant;

    public ParticipantType(String code, String name, char prefix, boolean leafParticipant) {
        this.code = code;
        this.name = name;
        this.prefix = prefix;
        this.leafParticipant = leafParticipant;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public char getPrefix() {
        return prefix;
    }

    public boolean isLeafParticipant() {
        return leafParticipant;
    }
}
