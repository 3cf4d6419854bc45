package ck.gz.shopnc.java.ui.fragment.chat;

/**
 * 已治疗的列表页（未被使用，同 GoInTreatmentFragment）
 */
public class HasInTreatmentFragment extends GoInTreatmentFragment {
}
