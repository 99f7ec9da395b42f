/*
 * Works out the set of participant IDs a user falls under, which serves as the recipient filter
 * for notification queries. The public entry point finds the leaf participant type through the
 * organisation service and asks for the user's participant scope at that type. It then converts
 * each returned participant to a global ID of the form prefix{localID}, where the prefix comes
 * from the participant's type.
 */
package com.pritedex.client.notification;

import com.pritedex.client.common.BPSServiceFacade;
import com.eos.workflow.omservice.IWFOMService;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.ParticipantType;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Description:参与对象作用域助手类
 * </p>
 * 
 */
public class ParticipantScopeHelper {
    /**
     * 
     * <p>
     * Description:获得参与对象的辖域
     * </p>
     * 
     * @param participantID
     *            参与对象ID
     * @return 参与者Object数组
     */
    public static Object[] getParticipantScopeString(String participantID) {
        /* 必须是最叶子的参与类型 */
        List<WFParticipant> participantList =
                BPSServiceFacade.getInstance().getOMService()
                        .getParticipantScope(getLeafParticipantType(), participantID);
        return getParticipantScopeString(participantList);
    }

    /**
     * 
     * <p>
     * Description:获得参与对象所在列表的Object数组
     * </p>
     * 
     * @param participantList
     *            参与列表
     * @return Object数组
     */
    private static Object[] getParticipantScopeString(List<WFParticipant> participantList) {
        Object[] participantScope = new Object[0];
        if (null == participantList || participantList.isEmpty()) {
            // A null or empty scope yields an empty array, not null, so the in expression still
            // receives an array.
            return participantScope;// empty array
        }
        int len = participantList.size();
        participantScope = new Object[len];
        if (len > 0) {
            int i ;
            for (i = 0; i < len - 1; i++) {
                participantScope[i] = getGlobalWFParticipantID(participantList.get(i));
            }
            // After the loop, i equals len - 1, so this line fills the last slot. For 3
            // participants, the loop fills slots 0 and 1 and this line fills slot 2.
            participantScope[i] = getGlobalWFParticipantID(participantList.get(i));
        }
        return participantScope;
    }

    /**
     * 
     * <p>
     * Description:获得最叶子的参与对象
     * </p>
     * 
     * @return 叶子参与对象
     */
    private static String getLeafParticipantType() {
        String leafType = null;
        ParticipantType pt = null;
        List<ParticipantType> ptl = BPSServiceFacade.getInstance().getOMService().getParticipantTypes();
        Iterator<ParticipantType> iter = ptl.iterator();
        while (iter.hasNext()) {
            pt = iter.next();
            if (pt.isLeafParticipant()) {
                // The loop has no break, so when several types are leaves the last one in list
                // order wins; when none is a leaf, null is returned.
                leafType = pt.getCode();
            }
        }
        return leafType;
    }

    /**
     * 
     * <p>
     * Description:获得参与对象的全局ID（类型前缀加本地ID）
     * </p>
     * 
     * @param participant
     * @return
     */
    public static String getGlobalWFParticipantID(final WFParticipant participant) {
        IWFOMService omService = BPSServiceFacade.getInstance().getOMService();
        return makeGlobalID(omService.getParticipantType(participant.getTypeCode()).getPrefix(), participant.getId());
    }

    /**
     * 
     * <p>
     * Description:拼接全局ID，格式为 前缀{本地ID}
     * </p>
     * 
     * @param prefix
     * @param localID
     * @return
     */
    private static String makeGlobalID(final char prefix, final String localID) {
        // Because "{" is a String, the char is concatenated rather than added numerically: prefix
        // 'E' and ID "42" give "E{42}".
        return prefix + "{" + localID + "}";
    }
}
