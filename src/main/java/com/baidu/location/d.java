package com.baidu.location;

import android.os.Environment;

/**
 * Fields of an interface are implicitly public static final. The int values are compile-time
 * constants copied into every class that reads them, so changing one needs all users recompiled.
 */
interface d {
    int A = 54;
    int B_2 = 55;
    int C = 51;
    int D = 53;
    int E_2 = 13;
    int F = 12000;
    int G = 22;
    int H = 65;
    int J_2 = 207;
    int K_2 = 21;
    int L = 1;
    int M = 61;
    int N = 64;
    int O_2 = 5120;
    int P_2 = 205;
    int Q_2 = 11;
    int b = 204;
    int byte_ = 1;
    int c = 209;
    int case_ = 43;
    int char_ = 26;
    int d = 0;
    int do_ = 25;
    int e_2 = 42;
    int else_ = 12;
    int f_2 = 52;
    int for_ = 2;
    int g = 110;
    int goto_ = 14;
    int h_2 = 31;
    String i_2 = "baidu_location_service";
    int if_ = 203;
    int int_ = 111;
    int j_2 = 206;
    int k_2 = 3;
    int l_2 = 101;
    int long_ = 202;
    int m_2 = 57;
    int n_2 = 28;
    int new_ = 208;
    int o = 23;
    int p = 27;
    int q_2 = 15;
    int r_2 = 4;
    int s = 63;
    int t_2 = 201;
    int try_ = 92;
    int u_3 = 62;
    int v = 91;
    int void_ = 24;
    int w = 71;
    int x_2 = 41;
    int y_2 = 81;
    int z_2 = 56;
    /**
     * This is not a compile-time constant. It is built once, when the interface is first
     * initialized, from the external storage path at that moment.
     */
    String I_2 = Environment.getExternalStorageDirectory().getPath() + "/baidu/tempdata";
}
