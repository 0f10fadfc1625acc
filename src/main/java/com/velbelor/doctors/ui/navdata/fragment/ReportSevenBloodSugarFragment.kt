/*
 * Declares an empty class with no members or supertype.
 */
package com.velbelor.doctors.ui.navdata.fragment

class ReportSevenBloodSugarFragment
