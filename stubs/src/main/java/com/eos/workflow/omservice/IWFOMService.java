/*
 * Stand-in for the host platform (see README): the organisation model service, implemented by the in-memory engine.
 */
package com.eos.workflow.omservice;

import com.peldelia.workflow.api.ParticipantType;

import java.util.List;

public interface IWFOMService {

    List<ParticipantType> getParticipantTypes();

    ParticipantType getParticipantType(String typeCode);

    WFParticipant findParticipantByID(String typeCode, String participantID);

    List<WFParticipant> findRootParticipants(String typeCode);

    List<WFParticipant> getAllChildParticipants(String typeCode, String participantID);

    List<WFParticipant> getParticipantScope(String typeCode, String participantID);
}
