package ck.gz.shopnc.java.ui.fragment.chat;

/**
 * 未治疗的列表页（未被使用，同 GoInTreatmentFragment）
 */
public class NoInTreatmentFragment extends GoInTreatmentFragment {
}
