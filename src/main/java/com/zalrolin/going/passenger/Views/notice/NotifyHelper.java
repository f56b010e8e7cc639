/*
 * Builds, posts and cancels the passenger app's status bar notifications from push payloads. Each
 * show method follows the same steps: get the NotificationManager, wrap the target activity and
 * payload extra in a PendingIntent with FLAG_UPDATE_CURRENT, build a notice that vibrates, lights,
 * sounds and cancels on tap, then post it under an id. The fixed ids 8192, 12288, 16384 and 20480
 * give one slot per kind, so a newer notice of that kind replaces the older one. Order state
 * notices instead take their id from the order id, so each order keeps its own. getStatusText
 * supplies the title suffix for those.
 */
package com.zalrolin.going.passenger.Views.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Message.SystemMsgActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitPayActivity;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderNotice;
import com.zalrolin.going.passenger.push.DestChange;
import com.zalrolin.going.passenger.push.StateChange;

import java.util.Arrays;

public class NotifyHelper {
    /**
     * Maps an order state code to its message text; unlisted codes give the empty string. A null
     * order state throws, because switching on a null String does.
     */
    public static String getStatusText(StateChange stateChange){
        String text = "";
        switch (stateChange.getOrderState()){
            case "os03":
                text = "司机已经接单";
                break;
            case "os04":
                text = "司机已经到达上车点，请尽快上车";
                break;
            case "os05":
                text = "已经开始行程";
                break;
            case "os06":
                // For os06 the text is set only when the pay state is ps01; any other pay state
                // leaves the text empty, so the notice title is just the prefix. getPayState must
                // not return null here, since equals is called on it.
                if(stateChange.getPayState().equals("ps01"))
                    text = "已经到达目的地";
                break;
            default:
                break;
        }
        return text;
    }

    public static void showSystemNotice(Context context){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context, SystemMsgActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent is
        // reused and its extras are replaced. The notices that open MainActivity use their notice id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,1,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Vibration pattern: wait 0 ms, vibrate 1000, pause 300, vibrate 1000. The green light
        // stays on 500 ms and off 200 ms.
        builder.setSmallIcon(R.mipmap.ic_launcher).setVibrate(new long[]{0, 1000, 300, 1000}).setLights(Color.GREEN, 500, 200)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true).setContentTitle("收到一条系统消息")
                .setContentText("点击前往查看").setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Assigning flags replaces every flag the builder set, so exactly these two remain;
        // auto-cancel is listed here because the assignment would otherwise drop it.
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        // Fixed id 16384: a later system notice replaces this one instead of adding a second.
        manager.notify(16384,notification);
    }

    public static void cancelNotice(Context context, int noticeId){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // -1 clears all of this app's notifications at once; any other value cancels only that id.
        if(noticeId == -1){
            manager.cancelAll();
        }else {
            manager.cancel(noticeId);
        }
    }

    public static void showDestChangedNotice(Context context, DestChange destChange){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context, MainActivity.class);
        // The extra key is spelled "destchage"; any reader must use that exact string.
        intent.putExtra("destchage",destChange);
        // 8192 serves as both request code and notification id, so repeated destination changes
        // share one PendingIntent and one notice, with the latest extras winning.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,8192,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.mipmap.ic_launcher).setVibrate(new long[]{0, 1000, 300, 1000}).setLights(Color.GREEN, 500, 200)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true).setContentTitle("您有订单已修改目的地")
                .setContentText("点击前往查看").setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        manager.notify(8192,notification);
    }

    public static void showOrderStateNotice(Context context, StateChange stateChange){
        // Only these four states produce a notice; any other state returns without posting.
        if(Arrays.asList("os03","os04","os05","os06").contains(stateChange.getOrderState())){
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent intent = new Intent(context, MainActivity.class);
            // MainActivity is also the target of the destination change and driver cancel notices.
            // The request code is the notice id, so that each notice keeps its own extras.
            int noticeId = Integer.valueOf(stateChange.getOrderId().substring(stateChange.getOrderId().length() - 7,stateChange.getOrderId().length()));
            intent.putExtra("state_change",stateChange);
            PendingIntent pendingIntent = PendingIntent.getActivity(context,noticeId,intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setSmallIcon(R.mipmap.ic_launcher).setVibrate(new long[]{0, 1000, 300, 1000}).setLights(Color.GREEN, 500, 200)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true).setContentTitle("您有订单" + getStatusText(stateChange))
                    .setContentText("点击前往查看").setContentIntent(pendingIntent);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
            // the last seven characters of the order id serve as the notification id
            manager.notify(noticeId, notification);
        }
    }

    public static void showDriverCancelNotice(Context context, OrderNotice orderNotice){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context, MainActivity.class);
        // The extra key "driverCancelOrder" must match whatever reads it in MainActivity.
        intent.putExtra("driverCancelOrder",orderNotice);
        // Fixed 12288 for request code and id, so a newer cancel notice replaces the older one and
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,12288,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.mipmap.ic_launcher).setVibrate(new long[]{0, 1000, 300, 1000}).setLights(Color.GREEN, 500, 200)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true).setContentTitle("订单取消通知")
                .setContentText("点击前往查看").setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        manager.notify(12288,notification);
    }

    public static void showTripEndedNotice(Context context, String orderId){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context, WaitPayActivity.class);
        // A fresh Order carrying only the order id; WaitPayActivity gets no other order fields
        // from this intent.
        Order order = new Order();
        order.setOrderid(orderId);
        intent.putExtra("order",order);
        // Same request code 1 as the system notice, but the target activity differs, so the two
        // PendingIntents stay distinct and neither overwrites the other's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,1,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.mipmap.ic_launcher).setVibrate(new long[]{0, 1000, 300, 1000}).setLights(Color.GREEN, 500, 200)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true).setContentTitle("【示例打车】")
                .setContentText("您的行程已经结束啦，师傅期待您的五星好评哟，我们下次乘车再见！\n").setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        // The id 20480 differs from the request code; only the id decides which notice a later
        // trip end replaces.
        manager.notify(20480,notification);
    }
}
