package com.sytario.android.PACE.activity.pojo;

// one course of the partner courses gallery; the gallery only counts them
public class PartnerCoursesActivityPOJO
{
}
