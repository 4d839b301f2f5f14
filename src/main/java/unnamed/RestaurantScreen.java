/*
 * Keeps part of a restaurant game's state and draws its shared on-screen parts for a 240x320
 * display. That state covers money, nine-entry per-machine arrays, honour records and text tables.
 * Digits come from two digit-image sets. The animated parts are a popup frame, a message popup, a
 * sliding soft-key bar, option and help panels, scrolling text and a full-screen fade. Most draw
 * methods also advance their own animation counters, so each must be called once per frame for its
 * animation to move. Images load lazily on first use, and honours go to and from record 2 through
 * GameManager.instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 餐厅二级界面 - 负责绘制各种管理菜单和UI
public class RestaurantScreen {

    /**
     * Only the spend branch of updateMoney lowers this; a gain does not raise it.
     */
    int money = 7300;                    // 当前资金
    int stage = 12;                       // 当前关卡
    // 倒计时间隔表
    int[] intervalTable = {45500, 39000, 33000, 27500, 22500, 18000, 14000, 11500, 8500, 6000, 4000, 2500, 1500, 500};
    int cursor = 0;                       // 光标位置
    // 员工状态表
    int[][] staffTable = {{-3,0,0,0,0,0},{-3,0,0,0,0,0},{-3,0,0,0,0,0}};
    int[][] machineGrid = new int[3][3]; // 机器布局网格
    int timeLimit = 1000;                 // 时间限制
    // 机器状态变量
    int[] machineStates = {0,0,0,0,0,0,0,0,0};  // 各机器工作状态
    int[] machineLevels = {1,2,2,2,2,2,2,2,2};   // 机器等级
    int[] machineProgress = {0,0,0,0,0,0,0,0,0}; // 制作进度
    int[] dishValue = {0,0,0,0,0,0,0,0,0};      // 产品价值
    int[] machineTimers = new int[9];    // 机器计时器
    int[] machineCounts = {0,0,0,0,0,0,0,0,0};   // 产出数量
    int[] machineSlots = {5,6,5,6,5,6,5,6,5};    // 机器栏位数
    int[] machineCosts = {150,100,300,100,200,150,200,150,150}; // 机器花费
    int[] barSizes = {100,100};         // 进度条大小
    // 文字常量
    String[] machineDescriptions = {
        "    \u5236\u4f5c\u6c49\u5821\u7684\u673a\u5668\uff0c\u6709\u4e86\u5b83\u53ef\u4ee5\u5236\u4f5c\u51fa\u5404\u79cd\u7f8e\u5473\u7684\u6c49\u5821\u3002\u6c49\u5821\u673a\u662f\u5feb\u9910\u5e97\u4e2d\u4e0d\u53ef\u7f3a\u5c11\u7684\u4e00\u4ef6\u4e1c\u897f\u5662\uff01",
        "    \u4e3b\u8981\u70f9\u996a\u6cb9\u70b8\u7c7b\u98df\u7269\uff0c\u6709\u4e86\u4ed6\u5c31\u53ef\u4ee5\u5236\u4f5c\u70b8\u9e21\u817f\u5662\uff01\u8fd8\u7b49\u4ec0\u4e48\uff0c\u5feb\u70b9\u8d2d\u4e70\u5b83\u5427\uff01",
        "    \u4e3b\u8981\u7528\u4e8e\u70f9\u996a\u70ed\u72d7\u7684\u673a\u5668\u3002\u91c7\u7528\u65cb\u8f6c\u70d8\u70e4\u65b9\u5f0f\u5bf9\u98df\u7269\u8fdb\u884c\u70d8\u70e4\u3002\u8fd9\u6837\u7684\u65b9\u5f0f\u53ef\u4ee5\u8ba9\u6cb9\u5728\u98df\u7269\u4e0a\u4fdd\u6301\u5168\u9762\u7684\u6e17\u900f\uff0c\u4f7f\u98df\u7269\u66f4\u52a0\u7f8e\u5473\u3002",
        "    \u4e3b\u8981\u7528\u4e8e\u70f9\u996a\u85af\u6761\uff0c\u9999\u828b\u86cb\u631e\u4ee5\u53ca\u9999\u9165\u9e21\u7c73\u82b1\u7684\u673a\u5668\u3002\u5168\u81ea\u52a8\u8c03\u5473\u529f\u80fd\u4f7f\u5f97\u8fd9\u6b3e\u673a\u5668\u66f4\u52a0\u65b9\u4fbf\u6709\u6548\u3002",
        "    \u53ef\u4ee5\u5236\u4f5c\u751c\u7b52\uff0c\u9ed1\u8272\u51b0\u5c71\uff0c\u6e05\u51c9\u4e00\u590f\u7684\u673a\u5668\u3002\u662f\u5236\u4f5c\u51b0\u6dc7\u6dcb\u7cfb\u5217\u7684\u5fc5\u5907\u673a\u5668\u3002\u5b83\u8fd8\u5206\u6709\u5546\u7528\u578b\u673a\u5668\u548c\u5bb6\u5ead\u578b\u673a\u5668\u5662\uff01",
        "    \u53ef\u4ee5\u5236\u4f5c\u51fa\u6c7d\u6c34\uff0c\u7eff\u8336\u4ee5\u53ca\u5496\u5561\u7684\u996e\u6599\u538b\u7f29\u673a\uff0c\u5e76\u4e14\u914d\u5e26\u6253\u51b0\u529f\u80fd\uff0c\u80fd\u591f\u7ed9\u4eba\u4eec\u5e26\u6765\u53ef\u53e3\u7684\u996e\u54c1\u5662\uff01",
        "    \u4e3b\u8981\u7528\u4e8e\u5236\u4f5c\u5976\u6cb9\u86cb\u7cd5\uff0c\u6c34\u679c\u86cb\u7cd5\u548c\u9ed1\u68ee\u6797\u7684\u673a\u5668\u3002\u5b8c\u7f8e\u7684\u5b83\u53ef\u4ee5\u5e2e\u52a9\u5e08\u5085\u66f4\u52a0\u5feb\u6377\u6709\u6548\u7684\u5236\u4f5c\u51fa\u60f3\u8981\u7684\u6837\u5f0f\u3002",
        "    \u53ef\u4ee5\u70f9\u996a\u51fa\u4e09\u660e\u6cbb\u7684\u673a\u5668\u3002\u5b83\u7684\u5916\u89c2\u5341\u5206\u7cbe\u5de7\uff0c\u4f7f\u7528\u8d77\u6765\u4e5f\u662f\u76f8\u5f53\u7684\u7b80\u5355\u3002\u53e6\u5916\uff0c\u5b83\u7684\u529f\u80fd\u4e5f\u662f\u5341\u5206\u7684\u5f3a\u5927\u5662\uff01",
        "    \u4e3b\u8981\u7528\u4e8e\u5236\u4f5c\u6c34\u679c\u6c99\u62c9\uff0c\u5de7\u514b\u529b\u6c99\u62c9\u4ee5\u53ca\u679c\u4ec1\u6c99\u62c9\u7684\u673a\u5668\u3002\u5b83\u7684\u4f7f\u7528\u65b9\u6cd5\u5176\u5b9e\u975e\u5e38\u7b80\u5355\u3002\u53ea\u8981\u628a\u852c\u679c\u653e\u8fdb\u53bb\uff0c\u5b83\u5c31\u4f1a\u81ea\u52a8\u6405\u62cc\u548c\u8c03\u5473\u3002"
    };
    /**
     * Holds 27 entries, the same count as dishNames, which is three for each of the nine machines.
     */
    String[] dishDescriptions = {
        "\u7528\u9c9c\u5ae9\u7684\u9e21\u817f\u8089\u5236\u4f5c\u7684\u6c49\u5821\u5305\u3002\u9999\u8106\u53ef\u53e3\uff0c\u8089\u8d28\u9c9c\u7f8e\u3002",
        "\u7528\u8fdb\u53e3\u6df1\u6d77\u9c9f\u9c7c\u5236\u4f5c\u7684\u6c49\u5821\u5305\u3002\u8089\u8d28\u767d\u7ec6\u9c9c\u5ae9\uff0c\u6e05\u53e3\u4e0d\u817b\uff0c\u86cb\u767d\u8d28\u542b\u91cf\u5f88\u9ad8\u3002",
        "\u7528\u65b0\u9c9c\u7684\u5927\u867e\u5236\u4f5c\u7684\u6c49\u5821\u5305\u3002\u9999\u751c\u53ef\u53e3\uff0c\u66f4\u542b\u6709\u4e30\u5bcc\u7684\u78f7\u3001\u9499\u3002",
        "\u7528\u7cbe\u9009\u9e21\u817f\u70b8\u5236\u800c\u6210\uff0c\u5916\u9165\u5185\u9c9c\u3002",
        "\u7528\u9c9c\u5ae9\u8089\u7fc5\u7ecf\u8fc7\u814c\u5236\u540e\u88f9\u4e0a\u9762\u7c89\u70b8\u5236\u800c\u6210\uff0c\u8089\u8d28\u5916\u9165\u5185\u5ae9\u3002",
        "\u7528\u9c9c\u5ae9\u7684\u8089\u9e21\u9e21\u817f\u8fc7\u4e0a\u9762\u7c89\u70b8\u5236\u800c\u6210\u3002\u8089\u8d28\u9165\u5ae9\u53ef\u53e3\u3002",
        "\u7528\u4e0a\u7b49\u706b\u817f\u5236\u4f5c\u800c\u6210\uff0c\u914d\u6709\u86cb\u9ec4\u6c99\u62c9\u9171\uff0c\u5473\u9053\u9c9c\u7f8e\u3002",
        "\u7528\u65b0\u9c9c\u5ae9\u725b\u8089\u7528\u5c0f\u706b\u70f9\u70e4\uff0c\u914d\u4e0a\u58a8\u897f\u54e5\u8fa3\u9171\u3002",
        "\u7528\u79d8\u5236\u70e7\u70e4\u9171\u914d\u4e0a\u9c9c\u6d3b\u7684\u5927\u9a6c\u54c8\u9c7c\u70e7\u70e4\u800c\u6210\uff0c\u8089\u5473\u9c9c\u7f8e\u3002",
        "\u9009\u7528\u4e0a\u7b49\u9a6c\u94c3\u85af\u5207\u6761\u540e\u70b8\u5236\u800c\u6210\uff0c\u914d\u4e0a\u756a\u8304\u9171\u5473\u9053\u66f4\u597d\u3002",
        "\u52a0\u5165\u7f8e\u5473\u9999\u828b\uff0c\u9c9c\u5976\uff0c\u725b\u6cb9\u70e4\u5236\u800c\u6210\u7684\u86cb\u631e\uff0c\u53e3\u611f\u5149\u6ed1\u7ec6\u817b\u3002",
        "\u65b0\u9c9c\u9e21\u8089\u52a0\u5165\u9e21\u7c73\u82b1\u70b8\u7c89\u7ecf\u6cb9\u70b8\u5236\u800c\u6210\u3002\u6709\u7740\u91d1\u9ec4\u9cde\u7247\u5916\u89c2\u548c\u9165\u8106\u7684\u53e3\u611f\u3002",
        "\u7cbe\u9009\u725b\u5976\u5236\u4f5c\u800c\u6210\u7684\u51b0\u6dc7\u6dcb\uff0c\u6e05\u723d\u51b0\u51c9\u3002",
        "\u7528\u8349\u8393\u679c\u9171\u5236\u6210\u7684\u51b0\u6dc7\u6dcb\uff0c\u53ef\u8865\u5145\u5404\u7c7b\u6c28\u57fa\u9178\u548c\u5fae\u91cf\u5143\u7d20\u3002",
        "\u52a0\u5165\u8349\u8393\uff0c\u897f\u74dc\uff0c\u7ea2\u6d46\u679c\u7b49\u591a\u79cd\u6c34\u679c\u5236\u6210\u7684\u679c\u5473\u51b0\u6dc7\u6dcb\uff0c\u6e05\u751c\u723d\u53e3\u3002",
        "\u6765\u81f3\u6b27\u6d32\u7684\u795e\u79d8\u914d\u65b9\u5236\u4f5c\u7684\u53ef\u4e50\u6c7d\u6c34\u3002",
        "\u8336\u6811\u65b0\u53f6\u6ce1\u5236\u800c\u6210\u7684\u7eff\u8336\uff0c\u82b3\u9999\u6251\u9f3b\u3002",
        "\u7279\u9009\u5496\u5561\u8c46\u7cbe\u5fc3\u78e8\u5236\u800c\u6210\uff0c\u6e05\u9999\u7565\u5e26\u82e6\u5473\uff0c\u7518\u6ed1\u987a\u53e3\u3002",
        "\u52a0\u5165\u65b0\u9c9c\u5976\u6cb9\u5236\u4f5c\u7684\u86cb\u7cd5\u3002",
        "\u52a0\u5165\u8349\u8393\u3001\u5f25\u7334\u6843\u3001\u8292\u679c\u3001\u9999\u8549\u7b49\u591a\u79cd\u6c34\u679c\u70e4\u5236\u800c\u6210\u7684\u86cb\u7cd5\u3002",
        "\u94fa\u6709\u9ed1\u8393\u679c\u9171\u7684\u5976\u6cb9\u86cb\u7cd5\uff0c\u7f8e\u5473\u53ef\u53e3\u3002",
        "\u52a0\u5165\u65b0\u9c9c\u751f\u83dc\uff0c\u706b\u817f\uff0c\u9e21\u86cb\u914d\u6709\u58a8\u897f\u54e5\u9999\u8fa3\u9171\u5236\u4f5c\u800c\u6210\uff0c\u5473\u9053\u9c9c\u7f8e\u3002",
        "\u7528\u706b\u817f\u7247\u3001\u751f\u83dc\u3001\u897f\u7ea2\u67ff\u3001\u5976\u916a\u7247\u3001\u6c99\u62c9\u9171\uff0c\u9e21\u86cb\uff0c\u5410\u53f8\u9762\u5305\u5236\u6210\u7684\u4e09\u660e\u6cbb\uff0c\u82b3\u9999\u6251\u9f3b\u3002",
        "\u7ecf\u8fc7\u5c42\u5c42\u52a0\u5de5\u7684\u591a\u5c42\u4e09\u660e\u6cbb\uff0c\u53e3\u611f\u9999\u9165\u67d4\u6ed1\uff0c\u8d28\u5730\u677e\u8f6f\u3002",
        "\u7528\u8349\u8393\u3001\u5f25\u7334\u6843\u3001\u8292\u679c\u3001\u9999\u8549\u7b49\u591a\u79cd\u6c34\u679c\u5236\u6210\u7684\u6c99\u62c9\uff0c\u53e3\u611f\u6e05\u723d\u3002",
        "\u52a0\u5165\u4e86\u5de7\u514b\u529b\u548c\u5176\u5b83\u6c34\u679c\u5236\u6210\u7684\u6c99\u62c9\uff0c\u53e3\u5473\u72ec\u7279\u3002",
        "\u7528\u679c\u4ec1\u548c\u591a\u79cd\u852c\u83dc\u706b\u817f\u5236\u6210\uff0c\u8272\u6cfd\u9c9c\u8273\uff0c\u9c9c\u5ae9\u723d\u53e3\u3002"
    };
    int maxStaff = 4;                    // 最大员工数
    int maxMachines = 6;                 // 最大机器数
    int extraValue;
    int[] zoneValues = {0,0,0};
    int[] zoneStates = {0,0,0};
    /**
     * Twelve values rising by 100 from 200 to 1300.
     */
    int[] priceSteps = {200,300,400,500,600,700,800,900,1000,1100,1200,1300};
    /**
     * Each bio contains a "~", the same separator string that drawText passes to
     * StringUtil.wrapText.
     */
    String[] characterBios = {
        "\u514b\u83b1\u5c14:~\u5e74\u8f7b\u5bcc\u6709\u671d\u6c14\uff0c\u559c\u6b22\u5fae\u7b11\u3002",
        "\u5f7c\u5f97:~\u559c\u6b22\u542c\u97f3\u4e50\uff0c\u5f88\u6709\u793c\u8c8c\u548c\u853c\u53ef\u4eb2\u3002",
        "\u52b3\u62c9:~\u9177\u7231\u8fd0\u52a8\uff0c\u5de5\u4f5c\u80fd\u529b\u6781\u5f3a\u3002",
        "\u5409\u65af:~\u4e1a\u4f59\u821e\u8005\uff0c\u6001\u5ea6\u50b2\u6162\u81ea\u5927\u3002"
    };
    /**
     * One row of three values for each of the four entries in characterBios.
     */
    int[][] characterStats = {{0,0,0},{0,0,0},{0,0,0},{0,0,0}};
    String[] dishNames = {"\u8d85\u7ea7\u9e21\u817f\u5821", "\u6df1\u6d77\u9c9f\u9c7c\u5821",
        "\u9c9c\u867e\u81f3\u5c0a\u5821", "\u70b8\u9e21\u817f", "\u9999\u8fa3\u8106\u9e21\u7fc5",
        "\u9165\u9999\u8106\u9e21\u817f", "\u70ed\u72d7", "\u95f7\u70e4\u725b\u8089",
        "\u5927\u9a6c\u54c8\u70e4\u9c7c", "\u85af\u6761", "\u9999\u828b\u86cb\u631e",
        "\u9999\u9165\u9e21\u7c73\u82b1", "\u751c\u7b52", "\u8349\u8393\u9999\u7b52", "\u6e05\u51c9\u4e00\u590f",
        "\u6c7d\u6c34", "\u6e05\u65b0\u7eff\u8336", "\u9999\u9187\u5496\u5561", "\u9999\u828b\u86cb\u631e",
        "\u6c34\u679c\u86cb\u7cd5", "\u9ed1\u68ee\u6797", "\u4e09\u660e\u6cbb", "\u4e94\u9999\u4e09\u660e\u6cbb",
        "\u5343\u5c42\u4e09\u660e\u6cbb", "\u6c34\u679c\u6c99\u62c9", "\u5de7\u514b\u529b\u6c99\u62c9",
        "\u679c\u4ec1\u6c99\u62c9"};
    /**
     * honourWon and honourCounts are saved and loaded as one 18-field record by saveHonours and
     * loadHonours.
     */
    int[] honourWon = {0,0,0,0,0,0,0,0,0};
    int[] honourCounts = {0,0,0,0,0,0,0,0,0};
    /**
     * tipTexts, feedbackTexts and unlockTexts each hold nine entries, matching the nine honour
     * slots.
     */
    String[] tipTexts = {
        "\u8fd8\u7b49\u4ec0\u4e48\uff1f\u5feb\u70b9\u52a0\u5165\u9910\u5385\u8fbe\u4eba\u5427\uff01\u7b2c\u4e00\u6b65\u5c31\u662f\u8981\u5148\u5165\u95e8\uff0c\u770b\u597d\u4f60\u5662\uff01",
        "\u60f3\u62e5\u6709\u4e13\u4e1a\u7684\u6c34\u51c6\u5417\uff1f\u90a3\u4e48\uff0c\u7ee7\u7eed\u52aa\u529b\u53bb\u505a\u5427\uff01\u4e89\u53d6\u65e9\u65e5\u5230\u8fbe\u4e13\u4e1a\u6c34\u51c6\u5662\uff01",
        "\u867d\u7136\u60a8\u73b0\u5728\u662f\u4e13\u4e1a\u6c34\u51c6\uff0c\u4f46\u8fd9\u8fd8\u8fdc\u8fdc\u4e0d\u591f\u5662\uff01\u60f3\u8981\u6210\u4e3a\u5feb\u9910\u5e97\u7684\u9738\u4e3b\uff0c\u60a8\u5fc5\u987b\u53d6\u5f97\u771f\u6b63\u7684\u5feb\u9910\u8fbe\u4eba\u79f0\u53f7\u5662\uff01",
        "\u6c49\u5821\u738b\uff1f\u4e5f\u8bb8\u8fd9\u4e2a\u79f0\u53f7\u6709\u4e9b\u4e0d\u592a\u597d\u542c\uff0c\u4f46\u662f\u60f3\u8981\u505a\u5230\u8fd9\u4e2a\u79f0\u53f7\uff0c\u7684\u786e\u4e0d\u662f\u4ef6\u5f88\u5bb9\u6613\u7684\u4e8b\u60c5\u3002\u8fd9\u8981\u770b\u60a8\u7684\u9500\u552e\u6280\u5de7\u5230\u5e95\u6709\u591a\u4e48\u7684\u719f\u7ec3\uff01",
        "\u4e5f\u8bb8\u4eba\u4eec\u8ba4\u4e3a\u9500\u552e\u6570\u91cf\u662f\u89c1\u8bc1\u6210\u529f\u7684\u552f\u4e00\u6307\u6807\uff0c\u4f46\u662f\u6548\u7387\u4e5f\u5f88\u91cd\u8981\u3002\u4f60\u7684\u6548\u7387\u5982\u4f55\u5462\uff1f",
        "\u60f3\u8981\u6210\u4e3a\u8fd9\u91cc\u6700\u5bcc\u6709\u7684\u4eba\uff0c\u5c31\u8981\u591a\u591a\u7684\u8d5a\u94b1\u5662\uff01\u5230\u90a3\u65f6\uff0c\u60a8\u5c06\u83b7\u5f97\u65e0\u9650\u7684\u8363\u8a89\u4e0e\u8d22\u5bcc\uff01\u5feb\u70b9\u8bc1\u660e\u4f60\u81ea\u5df1\u5427\uff01",
        "\u60a8\u7684\u5458\u5de5\u6709\u591a\u5c11\u4f4d\uff1f\u60a8\u7684\u5feb\u9910\u5e97\u662f\u5426\u591f\u5927\u5462\uff1f\u5feb\u70b9\u6269\u5927\u60a8\u7684\u5feb\u9910\u5e97\uff0c\u6210\u4e3a\u8fd9\u91cc\u7684\u6700\u9ad8\u7ecf\u7406\u4eba\u5427\uff01",
        "\u60a8\u7684\u5feb\u9910\u5e97\u670d\u52a1\u591f\u4f18\u79c0\u5417\uff1f\u987e\u5ba2\u662f\u5426\u5728\u60a8\u90a3\u91cc\u4f1a\u6709\u4e0a\u5e1d\u7684\u611f\u89c9\uff1f\u6765\u8bc1\u660e\u4e00\u4e0b\u60a8\u81ea\u5df1\u5427",
        "\u8fd9\u5c06\u662f\u81f3\u9ad8\u65e0\u4e0a\u7684\u8363\u8a89\uff0c\u51e0\u4e4e\u662f\u4e0d\u53ef\u80fd\u505a\u5230\u7684\u4e8b\u60c5\u3002\u4f46\u5982\u679c\u4f60\u662f\u8fbe\u4eba\u7684\u8bdd\uff0c\u4e5f\u8bb8\u4f1a\u6709\u673a\u4f1a\u3002"
    };
    String[] feedbackTexts = {
        "\u60a8\u505a\u7684\u975e\u5e38\u4e0d\u9519\uff01\u4ee5\u60a8\u76ee\u524d\u7684\u6c34\u51c6\u6765\u770b\u5df2\u7ecf\u662f\u5165\u95e8\u5566\uff01\u8fd8\u8981\u591a\u591a\u52a0\u6cb9\u5662\uff01",
        "\u975e\u5e38\u68d2\uff01\u60a8\u5df2\u7ecf\u53d6\u5f97\u4e86\u4e13\u4e1a\u6c34\u51c6\u7684\u8d44\u683c\uff0c\u4e0b\u4e00\u6b65\u4fbf\u662f\u8981\u5f97\u5230\u5feb\u9910\u8fbe\u4eba\u7684\u79f0\u53f7\u5662\uff01\u7ee7\u7eed\u52a0\u6cb9\u5427\uff01",
        "\u7ecf\u8fc7\u60a8\u7684\u52aa\u529b\uff01\u7ec8\u4e8e\u5728\u8fd9\u4e00\u65f6\u523b\u8fbe\u5230\u60a8\u4e8b\u4e1a\u7684\u98a0\u5cf0\uff0c\u60a8\u7ec8\u4e8e\u6210\u529f\u4e86\uff01\u606d\u559c\u60a8\uff01",
        "\u770b\u6765\u59dc\u8fd8\u662f\u8001\u7684\u8fa3\u3002\u8fd9\u4e48\u96be\u7684\u9500\u552e\u6210\u7ee9\u60a8\u4e5f\u53ef\u4ee5\u505a\u5230\uff0c\u9664\u4e86\u4f69\u670d\uff01\u8fd8\u662f\u4f69\u670d\uff01",
        "\u770b\u6765\u6211\u4f4e\u4f30\u4e86\u60a8\u7684\u6548\u7387\uff0c\u73b0\u5728\u6211\u660e\u767d\u4e86\uff01\u60a8\u5c31\u662f\u552f\u4e00\u7684\u7ade\u901f\u8fbe\u4eba\uff01",
        "\u60a8\u76ee\u524d\u7684\u8d22\u5bcc\u5df2\u7ecf\u51b3\u5b9a\u4e86\u60a8\u662f\u8fd9\u91cc\u6700\u5bcc\u6709\u7684\u4eba\u3002\u8fd9\u4e2a\u5956\u4e5f\u662f\u60a8\u5e94\u5f97\u7684\uff01\uff01",
        "\u5662\uff01\u60a8\u505a\u5230\u4e86\u3002\u60f3\u6765\u60a8\u5feb\u9910\u5e97\u7684\u4eba\u5df2\u7ecf\u6392\u8d77\u4e86\u957f\u961f\uff0c\u8fd9\u4e5f\u8bc1\u660e\u4e86\u60a8\u786e\u5b9e\u662f\u4e00\u4f4d\u4e86\u4e0d\u8d77\u7684\u7ecf\u7406\u4eba\u3002",
        "\u4ec0\u4e48\u90fd\u4e0d\u5fc5\u8bf4\u4e86\uff0c\u4ece\u987e\u5ba2\u7684\u8868\u60c5\u4e2d\u53ef\u4ee5\u770b\u51fa\uff0c\u8fd9\u4e00\u5956\u9879\u9881\u53d1\u7ed9\u60a8\u7edd\u5bf9\u662f\u6b63\u786e\u4e2d\u7684\u6b63\u786e\u9009\u62e9\uff01",
        "\u5929\u54ea\uff01\u600e\u4e48\u53ef\u80fd\u83b7\u5f97\uff01\u6ca1\u4ec0\u4e48\u53ef\u8bf4\u7684\uff0c\u60a8\u5c31\u662f\u771f\u6b63\u7684\u9910\u5385\u8fbe\u4eba\u3002"
    };
    String[] unlockTexts = {
        "\u5f53\u5b8c\u6210\u7b2c1-1\u5173\u5361\u540e\u5373\u53ef\u83b7\u5f97\u3002",
        "\u5f53\u5b8c\u6210\u7b2c1-5\u5173\u540e\u5373\u53ef\u83b7\u5f97\u3002",
        "\u5f53\u5b8c\u6210\u7b2c3-5\u5173\u540e\u5373\u53ef\u83b7\u5f97\u3002",
        "\u5356\u51fa50\u4e2a\u6c49\u5821\u7cfb\u5217\u5373\u53ef\u83b7\u5f97",
        "\u8d62\u5f975\u4e2a\u91d1\u5956\u676f\u5373\u53ef\u83b7\u5f97\u3002",
        "\u7d2f\u8ba1\u8d5a\u591f\u91d1\u94b110000\u5373\u53ef\u83b7\u5f97\u3002",
        "\u7d2f\u8ba1\u62db\u805830\u540d\u670d\u52a1\u5458\u5373\u6216\u83b7\u5f97\u3002",
        "\u63a5\u5f85100\u540d\u987e\u5ba2\u5373\u53ef\u83b7\u5f97\u3002",
        "\u8d62\u5f9718\u4e2a\u91d1\u5956\u676f\u5373\u6216\u83b7\u5f97\u3002"
    };
    /**
     * Row 0 holds 13 images from the sz set and row 1 holds 11 from the shuzi set, so imgs[1][11]
     * and imgs[1][12] stay null.
     */
    Image[][] imgs;

    private Image[] frameImages;
    private Image[] buttonImages;
    /**
     * drawPanel sets panelDone once the panel is fully open or fully closed, and nothing in this
     * class clears it again.
     */
    boolean panelClosing; boolean panelDone;
    /**
     * Popups are centred vertically on panelCenterY. panelHeight is the animated height that
     * drawPanel grows or shrinks by 16 per call.
     */
    int panelCenterY = 140; int panelHeight;
    /**
     * The colour index passed to drawPanel selects from these six values. The first, 0xFFB82F,
     * equals the 255,184,47 fill that drawMessage uses.
     */
    private int[] panelColors = {16758831, 10551087, 3116287, 3145627, 11381644, 16728879};
    /**
     * bottomOffset stays within 0 to 34. slideDirection 1 raises it and 0 lowers it, by 5 per
     * drawBottomBar call.
     */
    private int bottomOffset; private int slideDirection = 0;
    /**
     * leftIndex and rightIndex index buttonImages, and a negative value hides that button.
     * subIndex is the option-panel row and is always 0 or 1.
     */
    private int leftIndex; private int rightIndex; private int subIndex;
    /**
     * volumeMode 0 leaves the volume alone, 1 lowers it and 2 raises it on each drawOptionPanel
     * call.
     */
    private Image[] optionImages; private int volumeMode;
    /**
     * This is a 12-frame cycle that moves the option arrows 0 to 3 px outward and back.
     */
    private int[] arrowOffsets = {0,0,1,1,2,2,3,3,2,2,1,1};
    /**
     * arrowFrame cycles from 0 to 11. helpPage stays within 0 to 7, one page per helpTexts entry.
     */
    private int arrowFrame; private int helpPage; private Image[] helpImages;
    /**
     * Holds eight entries, so helpPage 0 to 7 covers every entry.
     */
    private String[] helpTexts = {
        "\u6570\u5b57\u952e1-9\u5206\u522b\u5bf9\u5e94\u7740\u60a8\u5feb\u9910\u5e97\u4e2d\u76849\u79cd\u70f9\u996a\u673a\u5668\u30020\u952e\u53ef\u5bf9\u70f9\u996a\u51fa\u7684\u98df\u7269\u4f20\u9001\u5230\u524d\u53f0\u9500\u552e\u7ed9\u987e\u5ba2\u3002\u5de6\u8f6f\u952e\u53ef\u6253\u5f00\u7ba1\u7406\u83dc\u5355\uff0c\u53f3\u8f6f\u952e\u53ef\u4ee5\u6253\u5f00\u5feb\u6377\u83dc\u5355\u3002",
        "\u5f53\u60a8\u7684\u70f9\u996a\u673a\u5668\u5c06\u7f8e\u5473\u7684\u98df\u7269\u5236\u4f5c\u5b8c\u6210\u540e\uff0c\u98df\u7269\u5c06\u4f1a\u81ea\u52a8\u653e\u7f6e\u5728\u673a\u5668\u7684\u7a7a\u76d8\u5b50\u4e0a\u3002\u5f53\u60a8\u7684\u70f9\u996a\u673a\u5668\u5c06\u7f8e\u5473\u7684\u98df\u7269\u5236\u4f5c\u5b8c\u6210\u540e\uff0c\u98df\u7269\u5c06\u4f1a\u81ea\u52a8\u653e\u7f6e\u5728\u673a\u5668\u7684\u7a7a\u76d8\u5b50\u4e0a\u3002\u70b9\u51fb\u76f8\u5e94\u6309\u952e\u540e\u53ef\u5c06\u98df\u7269\u4f20\u9001\u5230\u524d\u53f0\u3002",
        "\u5f53\u5173\u5361\u7684\u9700\u6c42\u5141\u8bb8\u7684\u60c5\u51b5\u4e0b\u4ee5\u53ca\u60a8\u7684\u91d1\u94b1\u8db3\u591f\u7684\u60c5\u51b5\u4e0b\uff0c\u6b64\u65f6\u53ef\u4ee5\u6253\u5f00\u7ba1\u7406\u83dc\u5355\u9009\u62e9\u8981\u8d2d\u4e70\u7684\u8bbe\u5907\uff0c\u8bbe\u5907\u8d2d\u4e70\u6210\u529f\u540e\uff0c\u5373\u53ef\u7acb\u5373\u70f9\u996a\u65b0\u7684\u98df\u7269\u3002",
        "\u5f53\u91d1\u94b1\u8db3\u591f\u7684\u60c5\u51b5\u4e0b\uff0c\u6b64\u65f6\u53ef\u4ee5\u6253\u5f00\u7ba1\u7406\u83dc\u5355\u9009\u62e9\u62db\u8058\u4eba\u624b\uff0c\u5f53\u65f6\u95f4\u8fdb\u5ea6\u6761\u5b8c\u6210\u540e\uff0c\u62db\u8058\u7684\u65b0\u4eba\u5c06\u4f1a\u8fdb\u5165\u5230\u60a8\u7684\u5feb\u9910\u5e97\u6765\u5e2e\u52a9\u60a8\u3002",
        "\u5f53\u60a8\u7684\u91d1\u94b1\u8db3\u591f\u65f6\uff0c\u53ef\u6253\u5f00\u7ba1\u7406\u83dc\u5355\u4e2d\u9009\u62e9\u6240\u8981\u5347\u7ea7\u7684\u8bbe\u5907\uff08\u88ab\u5347\u7ea7\u7684\u8bbe\u5907\u5fc5\u987b\u5df2\u7ecf\u8d2d\u4e70\u5230\uff09\u3002\u5f53\u5347\u7ea7\u8fdb\u5ea6\u6761\u5b8c\u6210\u540e\uff0c\u8bbe\u5907\u5c06\u4f1a\u63d0\u5347\u4e00\u4e2a\u7b49\u7ea7\uff0c\u6b64\u65f6\u5373\u53ef\u7528\u6b64\u8bbe\u5907\u70f9\u996a\u51fa\u66f4\u591a\u7684\u98df\u7269\u3002",
        "\u5f53\u60a8\u6240\u60f3\u8981\u64cd\u63a7\u7684\u533a\u57df\u6ca1\u6709\u4efb\u4f55\u4eba\u5458\u65f6\uff0c\u53ef\u6253\u5f00\u7ba1\u7406\u83dc\u5355\u9009\u62e9\u4eba\u5458\u8c03\u6574\uff0c\u5c06\u60a8\u5feb\u9910\u5e97\u4e2d\u7684\u4eba\u5458\u8fdb\u884c\u5de5\u4f5c\u533a\u57df\u7684\u8c03\u914d\u3002",
        "\u5f53\u60a8\u7684\u524d\u53f0\u4e0d\u9700\u8981\u7684\u98df\u7269\u4e3a\u6ee1\u65f6\uff0c\u53ef\u6253\u5f00\u7ba1\u7406\u83dc\u5355\u9009\u62e9\u6e05\u7406\u5783\u573e\uff0c\u6b64\u65f6\u60a8\u524d\u53f0\u7684\u98df\u7269\u5c06\u4f1a\u88ab\u6e05\u7a7a\u3002\u5f53\u6e05\u7406\u8fdb\u5ea6\u6761\u5b8c\u6210\u65f6\uff0c\u53ef\u7ee7\u7eed\u5bf9\u524d\u53f0\u8fdb\u884c\u6e05\u7406\u3002 ",
        "\u6e38\u620f\u4e2d\u6bcf\u4e00\u5173\u5361\u4e2d\u9014\u4e0d\u53ef\u4fdd\u5b58\uff0c\u5728\u5173\u5361\u5b8c\u6210\u540e\uff0c\u53ef\u5728\u6392\u884c\u699c\u5904\u8fdb\u884c\u4fdd\u5b58\u529f\u80fd\u3002"
    };
    /**
     * helpScroll restarts at -50 whenever a help page is rewrapped.
     */
    Image[] statusImages; Vector helpLines; int helpScroll = 0; private int scrollX = 0;
    Image[] selectImages;
    /**
     * Holds 33 entries, so showMessage accepts types 0 to 32.
     */
    private String[] messages = {
        "\u65e0\u8bb0\u5f55\uff01", "\u91d1\u94b1\u4e0d\u8db3\uff01",
        "\u5df2\u7ecf\u8fbe\u5230\u96c7\u4f63\u6700\u5927\u4eba\u6570\uff01",
        "\u8bf7\u9009\u62e9\u4eba\u5458\uff01", "\u672a\u5f00\u653e\uff0c\u4e0d\u80fd\u8d2d\u4e70\uff01",
        "\u5df2\u7ecf\u8d2d\u4e70\uff0c\u65e0\u9700\u518d\u8d2d\u4e70\uff01",
        "\u672c\u533a\u57df\u6ca1\u6709\u4eba\u5458\uff0c\u65e0\u6cd5\u5de5\u4f5c\u3002\u8bf7\u5728\u4eba\u5458\u8c03\u6574\u4e2d\u8fdb\u884c\u4eba\u5458\u5b89\u6392\u3002",
        "\u6b63\u5728\u52a0\u5de5\uff0c\u4e0d\u80fd\u7ee7\u7eed\u52a0\u5de5\uff01",
        "\u6ca1\u6709\u8d2d\u4e70\u673a\u5668\uff0c\u4e0d\u80fd\u52a0\u5de5\uff01",
        "\u5e93\u5b58\u8fbe\u5230\u6700\u5927\uff0c\u8bf7\u6536\u8d70\u540e\u7ee7\u7eed\u52a0\u5de5\uff01",
        "\u4eba\u5458\u4e0d\u80fd\u5230\u8fbe\u672a\u5f00\u653e\u5730\u65b9\uff01",
        "\u4eba\u5458\u6b63\u5728\u79fb\u52a8\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01",
        "\u8be5\u4eba\u6b63\u5728\u5de5\u4f5c\u4e0d\u80fd\u8c03\u6574\uff01",
        "\u8bf7\u9009\u62e9\u7a7a\u4f4d\u7f6e\u8c03\u6574\uff01",
        "\u4eba\u5458\u6b63\u5728\u62db\u8058\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01",
        "\u4eba\u5458\u5df2\u5f00\u59cb\u62db\u8058\uff01",
        "\u65e0\u53ef\u4f9b\u5347\u7ea7\u7684\u8bbe\u5907\uff01",
        "\u5df2\u7ecf\u8fbe\u5230\u672c\u5173\u6700\u9ad8\u7ea7\u522b\uff0c\u65e0\u9700\u5347\u7ea7\uff01",
        "\u6210\u529f\u5347\u7ea7\u8bbe\u5907\uff01",
        "\u670d\u52a1\u53f0\u5df2\u6ee1\uff0c\u5356\u51fa\u6216\u6e05\u7406\u540e\u624d\u53ef\u6536\u53d6\uff01",
        "\u6210\u529f\u6e05\u7406,\u5783\u573e\u7bb1\u5df2\u7a7a\uff01", "\u4fdd\u5b58\u6210\u529f\uff01",
        "\u6b63\u5728\u6e05\u7406\uff0c\u8bf7\u7a0d\u540e\uff01",
        "\u7269\u54c1\u5df2\u653e\u5165\u5783\u573e\u7bb1\uff01",
        "\u6ca1\u6709\u7269\u54c1\u53ef\u4f9b\u6e05\u7406\uff01",
        "\u6b63\u5728\u5347\u7ea7\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01",
        "\u8bf7\u6309\u6570\u5b57\u952e1\u5236\u4f5c\u8d85\u7ea7\u9e21\u817f\u5821\u3002",
        "\u8bf7\u6309\u6570\u5b57\u952e1\u5c06\u8d85\u7ea7\u9e21\u817f\u5821\u9001\u5230\u524d\u53f0\u3002",
        "\u8bf7\u6309\u5de6\u8f6f\u952e\u6253\u5f00\u7ba1\u7406\u83dc\u5355\u3002",
        "\u8bbe\u5907\u6b63\u5728\u5347\u7ea7\uff0c\u8bf7\u7a0d\u7b49\uff01",
        "\u662f\u5426\u8fd4\u56de\u4e3b\u83dc\u5355\uff1f", "\u8bf7\u9009\u62e9\u4eba\u5458\u8c03\u6574\uff01",
        "\u8bf7\u9009\u62e9\u4eba\u5458\u79fb\u52a8\u5230\u533a\u57df2\u6700\u5de6\u8fb9\u4f4d\u7f6e\uff01",
        "\u5df2\u5f00\u542f\uff01"
    };
    /**
     * messageLines is null until drawMessage wraps the current type. Clearing it forces a rewrap
     * and a timer reset.
     */
    private Vector messageLines; boolean messageShowing; boolean isSaveMessage = false;
    /**
     * messageTimer counts the frames of a shown message, starting from 200. messageLineCount is
     * the wrapped line count, raised to at least 2.
     */
    private int messageType; private int messageLineCount; int messageTimer;
    private int panelWidth; private Image[] panelImages;
    /**
     * historyRecords is a ring of ten rows; historyIndex marks the next row to overwrite.
     */
    int[][] historyRecords = new int[10][2]; private int historyIndex;
    /**
     * totalEarned collects multiplied gains and totalSpent collects spends, both through
     * updateMoney.
     */
    int lastTotal; int totalEarned; int totalSpent;
    /**
     * The text scrolls up one pixel per drawText call. It starts 20 px below its box after
     * resetText.
     */
    private Vector textLines; int textScroll = -20;
    /**
     * flashPixels is a single 240-pixel ARGB row that drawFlash stamps onto every screen row.
     * flashAlpha is used as a direction flag while the fade is running.
     */
    boolean flashActive; private int[] flashPixels; private int flashPhase;
    private int flashAlpha; private int flashMode; private int flashColor = 0;

    /**
     * Any exception while loading stops the loading silently, leaving that entry and every later
     * entry null.
     */
    RestaurantScreen() {
        try {
            int i = 0;
            // Slot 0 is the corner piece and slot 1 is the tile that drawBottomBar repeats along
            // the bar.
            this.frameImages = new Image[2];
            String[] frames = {"/menu/ruanjiankuang.png","/menu/kuang2.png"};
            for (i = 0; i < frames.length; i++) { this.frameImages[i] = Image.createImage(frames[i]); }
            this.buttonImages = new Image[10];
            // leftIndex and rightIndex index this order. For example, setMenuIndices(false, 0, 1)
            // shows the images loaded from queren and fanhui.
            String[] btnNames = {"queren","fanhui","guanbi","zhaopin","xiangxi","shengji","baocun","jixu","chonglai","tiaoguo"};
            for (i = 0; i < btnNames.length; i++) { this.buttonImages[i] = Image.createImage("/wenzi/" + btnNames[i] + ".png"); }
        } catch (Exception e) {}
    }

    /**
     * Fills imgs with digit images, 0 to 9 in both sets plus the extra symbol images that callers
     * reach through negative numbers.
     */
    private void loadNumberImages() {
        int i;
        try {
            // An existing array is reused, so a second call only reloads the images into it.
            if (this.imgs == null) { this.imgs = new Image[2][13]; }
            for (i = 0; i < 10; i++) {
                this.imgs[0][i] = Image.createImage("/num/sz0" + i + ".png");
                this.imgs[1][i] = Image.createImage("/num1/shuzi" + i + ".png");
            }
            // Slots 10 to 12 of set 0 hold symbols. drawMoney reaches slot 12 by passing -12.
            for (i = 10; i < 13; i++) { this.imgs[0][i] = Image.createImage("/num/sz" + i + ".png"); }
            // Set 1 has one symbol, at slot 10, which drawTime reaches by passing -10.
            this.imgs[1][10] = Image.createImage("/num1/shuzi10.png");
        } catch (Exception e) { e.printStackTrace(); }
    }

    // 画数字（type=0用sz前缀图片，type=1用shuzi前缀图片；负数表示直接画对应符号图片）
    public final void drawNumber(Graphics g, int x, int y, int num, int type) {
        // Loading is lazy, on the first digit drawn through either drawNumber or drawNumberRight.
        if (null == this.imgs) { loadNumberImages(); }
        // A negative value is not drawn as a minus sign and digits. It selects the single symbol
        // image at index abs(num), so -10 draws imgs[type][10].
        if (num < 0) { g.drawImage(this.imgs[type][Math.abs(num)], x, y, 20); }
        else {
            // The decimal string supplies the digits from left to right, each drawn top-left
            // anchored (anchor 20).
            String s = String.valueOf(num);
            for (int i = 0; i < s.length(); i++) {
                g.drawImage(this.imgs[type][Integer.parseInt(s.substring(i, i + 1))], x, y, 20);
                // Digits are 5 px apart in set 0 and 7 px apart in set 1. For example, 305 in set
                // 0 at x 10 puts its digits at x 10, 15 and 20.
                x += (type << 1) + 5;
            }
        }
    }

    // 画两个数字，中间用符号图片分隔
    public final void drawMoney(Graphics g, int num, int money, int x, int y) {
        // num is drawn right-aligned so it ends at x, the set-0 symbol at slot 12 sits at x, and
        // money starts 6 px to the right. This lets the two values meet at the separator whatever
        // their lengths.
        drawNumberRight(g, x, y, num, 0);
        drawNumber(g, x, y, -12, 0);
        drawNumber(g, x + 6, y, money, 0);
    }

    // 画计时器（time格式化为分:秒）
    public final void drawTime(Graphics g, int x, int y, int time) {
        // time is in seconds. Minutes and seconds are each padded to two digits by drawing a '0' 7
        // px left of a single digit. For example, 125 gives "02" ending at x+14 and "05" ending at
        // x+33, with the slot-10 symbol at x+15.
        if (time / 60 < 10) { drawNumberRight(g, x + 7, y, 0, 1); }
        drawNumberRight(g, x + 14, y, time / 60, 1);
        drawNumber(g, x + 15, y + 2, -10, 1);
        if (time % 60 < 10) { drawNumberRight(g, x + 26, y, 0, 1); }
        drawNumberRight(g, x + 33, y, time % 60, 1);
    }

    // 右对齐画数字
    public final void drawNumberRight(Graphics g, int x, int y, int num, int type) {
        // Right-aligned drawing uses anchor 24, top-right, so x is the right edge of the last
        // digit.
        if (null == this.imgs) { loadNumberImages(); }
        if (num < 0) { g.drawImage(this.imgs[type][Math.abs(num)], x, y, 24); }
        else {
            String s = String.valueOf(num);
            int power = 1;
            // The string length only sets how many digits to draw. The digits themselves come from
            // num/power%10, least significant first.
            for (int i = s.length(); i > 0; i--) {
                // For 305 at x 50 in set 0, the 5 lands at 50, the 0 at 45 and the 3 at 40.
                g.drawImage(this.imgs[type][num / power % 10], x, y, 24);
                x -= (type << 1) + 5;
                power *= 10;
            }
        }
    }

    // 画消息面板（宽度width，高度height，配色color，偏移x,y）
    public final void drawPanel(Graphics g, int width, int height, int colorIdx, int offX, int offY) {
        // panelImages may have been freed by a previous close, so it is reloaded on demand.
        if (panelImages == null) { loadPanelImages(); }
        if (panelClosing) {
            // Closing shrinks by 16 per call. Once the height is no longer positive, the next call
            // pins it to 0, drops the images and reports done.
            if (panelHeight > 0) { panelHeight -= 16; } 
            else { panelHeight = 0; panelImages = null; panelDone = true; }
        } else {
            // Opening can overshoot by one step before clamping. For example, height 100 has a
            // target of 84, and the sequence runs 16, 32, 48, 64, 80, 96 before settling at 84.
            if (panelHeight < height - 16) { panelHeight += 16; } 
            else { panelHeight = height - 16; panelDone = true; }
        }
        if (panelHeight != 0) {
            g.setColor(panelColors[colorIdx]);
            // The clip is the full target box plus 8 px above and below, centred on x 120 minus
            // offX. The edge tiles are cut to it while the panel grows.
            g.setClip(120 - width / 2 - offX, panelCenterY - offY - height / 2 - 8, width, height + 16);
            g.fillRect(120 - width / 2 - offX, panelCenterY - offY - panelHeight / 2, width, panelHeight);
            // The top edge uses width/11 - 2 tiles and the bottom edge width/11 - 1, each 11 px
            // wide. Width 200 gives 16 top tiles and 17 bottom tiles.
            for (int i = 0; i < width / 11 - 2; i++) {
                g.drawImage(panelImages[1], 120 - width / 2 + i * 11 + 14 - offX, panelCenterY - offY - panelHeight / 2, 36);
            }
            for (int i = 0; i < width / 11 - 1; i++) {
                g.drawImage(panelImages[6], 120 - width / 2 + i * 11 + 10 - offX, panelCenterY - offY + panelHeight / 2, 20);
            }
            // The side tiles repeat every 8 px down the current height: slot 3 on the left edge
            // and slot 4 on the right.
            for (int i = 0; i < panelHeight / 8; i++) {
                g.drawImage(panelImages[3], 120 - width / 2 - offX, panelCenterY - offY - panelHeight / 2 + i * 8, 20);
                g.drawImage(panelImages[4], 120 + width / 2 - offX, panelCenterY - offY - panelHeight / 2 + i * 8, 24);
            }
            // The clip is reset before the corners are drawn, so the four corner images are never
            // cut by the panel box.
            g.setClip(0, 0, 240, 320);
            g.drawImage(panelImages[0], 120 - width / 2 - offX, panelCenterY - offY - panelHeight / 2 + 3, 36);
            g.drawImage(panelImages[2], 120 + width / 2 - offX, panelCenterY - offY - panelHeight / 2 + 3, 40);
            g.drawImage(panelImages[5], 120 - width / 2 - offX, panelCenterY - offY + panelHeight / 2 - 3, 20);
            g.drawImage(panelImages[7], 120 + width / 2 - offX, panelCenterY - offY + panelHeight / 2 - 3, 24);
        }
    }

    // 设置底部软键栏（open=是否显示，left=左键文字图片索引，right=右键文字图片索引）
    public final void setMenuIndices(boolean open, int left, int right) {
        // false sets slideDirection 1, which moves the bar up until its bottom edge reaches y 320.
        // true moves it back until its bottom edge is at y 354.
        if (open) { this.slideDirection = 0; } else { this.slideDirection = 1; }
        this.leftIndex = left;
        this.rightIndex = right;
    }

    // 画底部状态栏（含左右软键按钮）
    public final void drawBottomBar(Graphics g) {
        int offset = this.bottomOffset;
        // The bar is drawn bottom-anchored at 354 - bottomOffset. Twenty-two 11 px tiles cover 242
        // px, which spans the 240 px width.
        for (int i = 0; i < 22; i++) { g.drawImage(this.frameImages[1], i * 11, 354 - offset, 36); }
        g.drawImage(this.frameImages[0], 0, 354 - offset, 36);
        // The buttons are bottom-centred (anchor 33) at x 25 and x 215, one pixel above the bar's
        // bottom edge.
        if (this.leftIndex >= 0) { g.drawImage(this.buttonImages[this.leftIndex], 25, 353 - offset, 33); }
        g.drawImage(this.frameImages[0], 240, 354 - offset, 40);
        if (this.rightIndex >= 0) { g.drawImage(this.buttonImages[this.rightIndex], 215, 353 - offset, 33); }
        // The offset moves after drawing, so a change shows on the next frame. From 0 it takes
        // seven calls to reach 34: 5, 10 and so on up to 30, then 34.
        if (this.slideDirection == 1) {
            if (this.bottomOffset < 34) { this.bottomOffset += 5; if (this.bottomOffset > 34) { this.bottomOffset = 34; } }
        } else {
            if (this.bottomOffset > 0) { this.bottomOffset -= 5; if (this.bottomOffset < 0) { this.bottomOffset = 0; } }
        }
    }

    // 处理选项菜单按键（音量调节/开关切换）
    public final void handleMenuKey(int key) {
        switch (key) {
            // Code 1000 clears volumeMode, which stops any ramp that drawOptionPanel is running.
            case 1000: this.volumeMode = 0; break;
            case -1: case 50: { // 上键：选择上一项
                // There are only two rows, so up and down both wrap between 0 and 1. Codes 50 and
                // 56 are the '2' and '8' number keys, and 52 and 54 are '4' and '6'.
                if (this.subIndex > 0) { this.subIndex--; } else { this.subIndex = 1; }
            } break;
            case -2: case 56: { // 下键：选择下一项
                if (this.subIndex < 1) { this.subIndex++; } else { this.subIndex = 0; }
            } break;
            // On row 0, left and right only set volumeMode; drawOptionPanel then changes the volume
            // by 2 per frame until volumeMode changes. On row 1, both directions toggle soundOn
            // on and off.
            case -3: case 52: {
                if (this.subIndex == 0) { this.volumeMode = 1; }
                else { GameManager.instance.soundOn = !GameManager.instance.soundOn; }
            } break;
            case -4: case 54: {
                if (this.subIndex == 0) { this.volumeMode = 2; }
                else { GameManager.instance.soundOn = !GameManager.instance.soundOn; }
            } break;
        }
    }

    // 画选项面板
    public final void drawOptionPanel(Graphics g, int ry) {
        // A failed load prints a message and leaves the missing slots null.
        if (optionImages == null) {
            try {
                optionImages = new Image[4];
                optionImages[0] = Image.createImage("/all/jiantou.png");
                optionImages[1] = Image.createImage("/all/jiantou2.png");
                optionImages[2] = Image.createImage("/menu/shengyintiao.png");
                optionImages[3] = Image.createImage("/wenzi/tiaojieshengyin.png");
            } catch (Exception e) { System.out.println("Load OPTIONImage ERR!"); }
        }
        g.drawImage(optionImages[3], 120, ry + 33, 17);
        // The left arrow moves left and the right arrow moves right by the same offset, so they
        // pulse outward together. Anchor 17 is top and horizontally centred.
        g.drawImage(optionImages[0], 75 - arrowOffsets[arrowFrame], ry + 53, 17);
        g.drawImage(optionImages[1], 165 + arrowOffsets[arrowFrame], ry + 53, 17);
        g.drawImage(optionImages[2], 120, ry + 50, 17);
        g.setColor(0x84ff00);
        // Fill width scales volume 0-100 onto 71 px; volume 50 gives 35 px.
        g.fillRect(85, ry + 55, 71 * GameManager.instance.soundManager.volume / 100, 6);
        // The arrow animation advances once per call and wraps after the 12 entries of
        // arrowOffsets.
        arrowFrame++;
        if (arrowFrame > arrowOffsets.length - 1) { arrowFrame = 0; }
        // The volume changes by 2 per frame while volumeMode is set, so this must be drawn every
        // frame for the ramp to run.
        if (volumeMode == 1) {
            // The clamp covers an odd volume. For example, 1 minus 2 gives -1, which becomes 0 and
            // then triggers stop().
            if (GameManager.instance.soundManager.volume > 0) {
                GameManager.instance.soundManager.volume -= 2;
                if (GameManager.instance.soundManager.volume < 0) { GameManager.instance.soundManager.volume = 0; }
                // Reaching 0 calls stop() instead of refresh().
                if (GameManager.instance.soundManager.volume == 0) { GameManager.instance.soundManager.stop(); }
                else { GameManager.instance.soundManager.refresh(); }
            }
        } else if (volumeMode == 2) {
            // From 98 the volume rises to 100. The check against 99 ends the ramp once it is at or
            // above that value.
            if (GameManager.instance.soundManager.volume < 99) {
                GameManager.instance.soundManager.volume += 2;
                if (GameManager.instance.soundManager.volume > 100) { GameManager.instance.soundManager.volume = 100; }
                // volume == 2 here means it has just risen from 0, so play(track) is called
                // before refresh().
                if (GameManager.instance.soundManager.volume == 2) { GameManager.instance.soundManager.play(GameManager.instance.soundManager.track); }
                GameManager.instance.soundManager.refresh();
            }
        }
    }

    // 处理帮助面板按键（左右键切换帮助页）
    public final void handleHelpKey(int key) {
        // Code -7 is accepted and does nothing. Codes 52 and 54 are the '4' and '6' number keys.
        switch (key) {
            case -7: break;
            case -3: case 52: { // 左键：向前翻
                // The page wraps between 0 and 7. Setting helpLines to null runs after either
                // branch, so every page change forces drawHelpPanel to rewrap the text and restart
                // the scroll.
                if (helpPage > 0) helpPage--; else helpPage = 7; helpLines = null;
            } break;
            case -4: case 54: { // 右键：向后翻
                if (helpPage < 7) helpPage++; else helpPage = 0; helpLines = null;
            } break;
        }
    }

    // 画帮助面板
    public final void drawHelpPanel(Graphics g, int by) {
        if (helpImages == null) {
            try {
                // Slots 0-1 are the arrows and slots 2-9 the eight page titles bz1 to bz8, indexed
                // as 2 + helpPage.
                helpImages = new Image[10];
                helpImages[0] = Image.createImage("/all/jiantou.png");
                helpImages[1] = Image.createImage("/all/jiantou2.png");
                for (int i = 0; i < 8; i++) {
                    helpImages[i + 2] = Image.createImage("/wenzi/bz" + (i + 1) + ".png");
                }
            } catch (Exception e) { System.out.println("Load BGImage ERR!"); }
        }
        g.drawImage(helpImages[0], 80, by + 3, 17);
        g.drawImage(helpImages[1], 160, by + 3, 17);
        g.drawImage(helpImages[2 + helpPage], 120, by, 17);
        // The current page is wrapped only once, on the first draw after a page change, at 100 px
        // width with "~" as the separator.
        if (helpLines == null) {
            helpLines = StringUtil.wrapText(helpTexts[helpPage], GameConfig.font, 100, "~");
            helpScroll = -50;
        }
        g.setColor(255, 255, 255);
        g.setClip(0, by + 15, 240, 92);
        // Lines are drawn at x 70 inside a 92 px clip band that starts at by+15. Lines outside the
        // band are cut.
        for (int i = 0; i < helpLines.size(); i++) {
            g.drawString((String) helpLines.elementAt(i), 70, by + 18 + GameConfig.lineHeight * i - helpScroll, 20);
        }
        // The text climbs 2 px per frame. Once helpScroll reaches the total line height it jumps
        // to -120, so with six 15 px lines it loops after passing 90.
        if (helpScroll < helpLines.size() * GameConfig.lineHeight) { helpScroll += 2; }
        else { helpScroll = -120; }
        g.setClip(0, 0, 240, 320);
    }

    // 显示消息弹窗（type=消息索引）
    public final void showMessage(int type) {
        // Width restarts at 0 so the popup grows open again. Clearing messageLines makes
        // drawMessage wrap the new type's text and restart its timer, replacing an open message.
        panelWidth = 0; this.messageType = type; this.messageShowing = true; messageLines = null;
        // Type 30 sets isSaveMessage. drawMessage then shows the soft-key bar and does not count
        // down messageTimer, so this popup stays until the timer reaches 0 by other means.
        if (type == 30) { this.isSaveMessage = true; }
    }

    // 画消息弹窗（先展开面板，再显示文字，计时结束后关闭）
    public final void drawMessage(Graphics g) {
        // The wrap happens once per shown message, at 220 px width with no separator.
        if (messageLines == null) {
            messageLines = StringUtil.wrapText(messages[this.messageType], GameConfig.font, 220, "");
            messageLineCount = messageLines.size();
            // A one-line message is sized as two lines, so the popup is never shorter than two
            // lines plus the 10 px margin.
            if (messageLineCount == 1) { messageLineCount = 2; }
            // This is the number of frames the fully open popup stays before closing itself.
            messageTimer = 200;
            // setMenuIndices(false, 0, 1) slides the soft-key bar into view with the buttons from
            // slots 0 and 1.
            if (isSaveMessage) { setMenuIndices(false, 0, 1); }
        }
        int height = GameConfig.lineHeight * messageLineCount + 10;
        int w = panelWidth, h = height;
        if (panelImages == null) { loadPanelImages(); }
        // This fill matches panelColors[0], so message popups share the first drawPanel colour.
        g.setColor(255, 184, 47);
        g.setClip(120 - w / 2, panelCenterY - h / 2 - 14, w, h + 22);
        g.fillRect(120 - w / 2, panelCenterY - h / 2, w, h);
        // There is a fixed 19 top tiles and 20 bottom tiles, which is enough for the full 240 px
        // width. The clip hides any tile beyond the current width.
        for (int i = 0; i < 19; i++) { g.drawImage(panelImages[1], 120 - w / 2 + i * 11 + 14, panelCenterY - h / 2, 36); }
        for (int i = 0; i < 20; i++) { g.drawImage(panelImages[6], 120 - w / 2 + i * 11 + 10, panelCenterY + h / 2, 20); }
        // Side tiles repeat every 8 px. One extra row covers the remainder when h is not a
        // multiple of 8.
        for (int i = 0; i < h / 8 + 1; i++) {
            g.drawImage(panelImages[3], 120 - w / 2, panelCenterY - h / 2 + i * 8, 20);
            g.drawImage(panelImages[4], 120 + w / 2, panelCenterY - h / 2 + i * 8, 24);
        }
        g.setClip(0, 0, 240, 320);
        g.drawImage(panelImages[0], 120 - w / 2, panelCenterY - h / 2 + 3, 36);
        g.drawImage(panelImages[2], 120 + w / 2, panelCenterY - h / 2 + 3, 40);
        g.drawImage(panelImages[5], 120 - w / 2, panelCenterY + h / 2 - 3, 20);
        g.drawImage(panelImages[7], 120 + w / 2, panelCenterY + h / 2 - 3, 24);
        // The text appears only once the width reaches 240. Before that, the width grows 32 px per
        // frame and takes eight frames: 32, 64 and so on up to 224, then 256 clamped to 240.
        if (panelWidth >= 240) {
            g.setColor(149, 84, 98);
            for (int i = 0; i < messageLines.size(); i++) {
                g.drawString((String) messageLines.elementAt(i), 10, 140 - GameConfig.lineHeight * messageLineCount / 2 + GameConfig.lineHeight * i, 20);
            }
            // messageTimer counts down only while the popup is fully open. At 200 frames, a normal
            // message closes on the 200th fully open frame.
            if (!isSaveMessage) { messageTimer--; }
            if (messageTimer <= 0) { this.isSaveMessage = false; this.messageShowing = false; messageLines = null; }
        } else if (panelWidth < 240) {
            // Growing from 0 runs through multiples of 32 until the last step overshoots and is
            // clamped to 240.
            panelWidth += 32;
            if (panelWidth > 240) { panelWidth = 240; }
        }
    }

    /**
     * Loads the eight frame pieces. By how they are drawn, slots 0, 2, 5 and 7 are corners, 1 and
     * 6 are the top and bottom edges, and 3 and 4 are the side edges.
     */
    private void loadPanelImages() {
        try {
            panelImages = new Image[8];
            for (int i = 0; i < 8; i++) {
                panelImages[i] = Image.createImage("/menu/kuang" + (i + 1) + ".png");
            }
        } catch (Exception e) { System.out.println("Load BGImage ERR!"); }
    }

    // 处理金钱变化（gain=true记入收入，false扣除资金）
    public final void updateMoney(boolean gain, int amount) {
        if (gain) {
            // A gain is scaled by moneyMultiplier and recorded in totalEarned and in the history.
            // money itself is changed only in the spend branch.
            this.totalEarned += amount * GameManager.instance.moneyMultiplier;
            // Each history row stores the multiplied amount with 0 in the second column. A gain of
            // 50 at a multiplier of 2 records 100.
            this.historyRecords[this.historyIndex][0] = amount * GameManager.instance.moneyMultiplier;
            this.historyRecords[this.historyIndex][1] = 0;
            this.historyIndex++;
            // After ten gains the index wraps to 0, so each new gain overwrites the oldest row.
            if (this.historyIndex > this.historyRecords.length - 1) { this.historyIndex = 0; }
        } else {
            // A spend has no lower bound check, so money can go below zero.
            this.money -= amount;
            this.totalSpent += amount;
        }
    }

    // 读取荣誉记录（记录2：九个honourWon，再九个honourCounts，以~分隔）
    public final void loadHonours() {
        // Record 2 holds the placeholder until the first stage has ended; then nothing is won.
        String s = GameManager.instance.readRecord(2);
        // A missing record leaves both arrays unchanged.
        if (s != null) {
            String[] as = StringUtil.split(s, "~");
            // The record must have at least 18 "~"-separated integer fields: nine won values, then
            // nine counts. Fewer fields or a non-number throws.
            for (int i = 0; i < 9; i++) { honourWon[i] = Integer.parseInt(as[i]); honourCounts[i] = Integer.parseInt(as[i + 9]); }
        }
    }

    // 保存荣誉记录到记录2
    public final void saveHonours() {
        StringBuffer sb = new StringBuffer();
        // Fields are joined with "~" and no trailing separator, so all zeros gives "0~0~…~0" with
        // 18 fields.
        for (int i = 0; i < 18; i++) { sb.append(i < 9 ? honourWon[i] : honourCounts[i - 9]).append(i < 17 ? "~" : ""); }
        byte[] data = sb.toString().getBytes();
        // This overwrites record 2 in place, using the same layout that loadHonours parses.
        GameManager.instance.recordStore.setRecord(2, data, 0, data.length);
    }

    // 重置滚动文字
    public final void resetText() { this.textLines = null; this.textScroll = -20; }

    // 滚动并画文字（x,y=左上角坐标，width,height=宽高，colorIdx=颜色索引-1/0/其它）
    public final void drawText(Graphics g, String text, int x, int y, int width, int height, int colorIdx) {
        // Lines are cut to the box while they scroll. The clip is reset to the full screen at the
        // end.
        g.setClip(x, y, width, height);
        // If textScroll has fallen more than 20 px below -height, it is pulled up to -height so
        // the text starts at the bottom of the box.
        if (y - this.textScroll > y + height + 20) { this.textScroll = -height; }
        if (colorIdx == -1) { g.setColor(36, 75, 38); }
        else if (colorIdx == 0) { g.setColor(208, 109, 36); }
        else { g.setColor(255, 255, 255); }
        // Lines are cached after the first wrap. Later calls ignore a different text argument
        // until resetText clears the cache.
        if (this.textLines == null) { this.textLines = StringUtil.wrapText(text, GameConfig.font, width, "~"); }
        for (int i = 0; i < this.textLines.size(); i++) {
            g.drawString((String) this.textLines.elementAt(i), x, y + i * GameConfig.lineHeight - this.textScroll, 20);
        }
        // The text scrolls up one pixel per call.
        this.textScroll++;
        // Once the last line's top passes above the box, scrolling restarts at -height. For
        // example, a 60 px box with three 16 px lines restarts after 48 px, entering again from
        // the box's bottom.
        if (y + this.textLines.size() * GameConfig.lineHeight - this.textScroll < y) { this.textScroll = -height; }
        g.setClip(0, 0, 240, 320);
    }

    // 启动淡入/淡出效果（mode=0从黑屏淡入，1淡出到黑屏）
    public final void startFlash(int mode) {
        // Mode 0 starts from opaque black and fades it away. Mode 1 starts transparent and darkens
        // to black. Any other mode keeps the previous colour and counters.
        this.flashMode = mode;
        this.flashActive = true;
        // One screen-wide row is enough, because drawFlash repeats it for all 320 rows.
        this.flashPixels = new int[240];
        // flashAlpha 1 marks a fade that lowers the alpha, and 0 marks one that raises it.
        if (this.flashMode == 0) { this.flashColor = 0xff000000; this.flashPhase = 0; this.flashAlpha = 1; }
        else if (this.flashMode == 1) { this.flashColor = 0; this.flashPhase = 0; this.flashAlpha = 0; }
        // The row is filled now so the first drawFlash call already shows the starting colour.
        for (int i = 0; i < 240; i++) { this.flashPixels[i] = this.flashColor; }
    }

    // 画淡入/淡出效果
    public final void drawFlash(Graphics g) {
        if (this.flashActive) {
            if (this.flashPixels != null) {
                // The row is stamped once for each of the 320 screen lines with alpha processing
                // on, so the whole screen is tinted by flashColor's alpha.
                for (int i = 0; i < 320; i++) {
                    g.drawRGB(this.flashPixels, 0, 240, 0, i, 240, 1, true);
                }
            }
            // Each call steps the alpha by 15 and the phase by 2, so a fade lasts 16 calls: phases
            // 0 to 30.
            if (this.flashPhase < 31) {
                if (this.flashAlpha == 0) {
                    // Darkening adds 15 to the top byte each call, from 0x00 up to 0xF0. At phase
                    // 30 the colour is then forced to fully opaque 0xFF.
                    this.flashColor += 0x0f000000;
                    if (this.flashPhase == 30) {
                        this.flashColor = 0xff000000;
                        if (this.flashMode == 1) { this.flashActive = false; this.flashPhase = 0; this.flashAlpha = 0; this.flashPixels = null; }
                    }
                } else {
                    // Lightening from 0xFF removes 15 per call. At phase 30 the colour is reset to
                    // transparent and the fade ends.
                    this.flashColor -= 0x0f000000;
                    if (this.flashPhase == 30) { this.flashColor = 0; this.flashActive = false; this.flashPhase = 0; this.flashAlpha = 0; this.flashPixels = null; }
                }
                // When a fade has just ended, the phase is 0 before this step, so it is left at 2.
                // Inactive state then keeps it from running until startFlash is called again.
                this.flashPhase += 2;
                if (this.flashPhase > 31) { this.flashPhase = 31; }
                if (this.flashPixels != null) {
                    for (int i = 0; i < 240; i++) { this.flashPixels[i] = this.flashColor; }
                }
            } else if (this.flashPhase == 31) {
                // The hold is reached only when flashAlpha is 0 and flashMode is not 1 at phase
                // 30. It keeps the screen opaque while flashAlpha climbs by 2 to 30. The now
                // nonzero flashAlpha then makes the restarted phases fade back out.
                if (this.flashAlpha < 30) { this.flashAlpha += 2; }
                else { this.flashPhase = 0; }
            }
        }
    }
}
