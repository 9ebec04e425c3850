/*
 * Declares an empty class with no fields, methods or stored data.
 */
package com.galravio.module_net_ask_politics.bean;

public class NAP_MainData_Refresh_EB {
}
