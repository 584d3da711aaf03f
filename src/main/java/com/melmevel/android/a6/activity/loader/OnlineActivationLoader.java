package com.melmevel.android.a6.activity.loader;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.datatransfer.CannotImportException;
import com.melmevel.datatransfer.UnknownVersionException;
import com.melmevel.datatransfer.UnsupportedVersionException;
import com.melmevel.datatransfer.WrongFileTypeException;
import com.melmevel.datatransfer.a6.ImportA6Service;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * Loader for the online license activation.
 *
 */
public class OnlineActivationLoader extends AsyncLoader<String>
{

    public static String deviceCode;

    public static final String ARG_DEVICE_CODE = "device_code";

    private String errorMessage = null;

    private String newLine = "<br/>";

    public OnlineActivationLoader( final Context context, final Bundle args )
    {
        super(context);
        deviceCode = args.getString(ARG_DEVICE_CODE);
    }

    /**
     * Main action of background task. Starts the download of the license file and reads the local license file.
     * If the file doesn't exist or doesn't have a valid format, an error message is returned.
     */
    @Override public String loadInBackground()
    {
        this.setLoaderRunning(true);
        //License file in the public downloads folder
        File mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MELMEVEL/a6/ORTIMa6License_");

        try
        {
            testDownload(mFile);

            //Try to read the file. If the file does not exist it will throw an IOException
            if(readFileAndGetLicense(mFile) == false)
            {
                if(errorMessage == null)
                {
                    errorMessage = "Device not found in Activation Server" + newLine;
                }
                else
                {
                    errorMessage = errorMessage + "Device not found in Activation Server" + newLine;
                }
            }
        }
        catch( IOException e )
        {
            e.printStackTrace();
            if(errorMessage == null)
            {
                errorMessage = e.toString() + newLine;
            }
            else
            {
                errorMessage = errorMessage + e.toString() + newLine;
            }
        }
        catch( CannotImportException | UnknownVersionException | WrongFileTypeException | UnsupportedVersionException e )
        {
            e.printStackTrace();
        }
        finally
        {
            this.setLoaderRunning(false);
        }

        return errorMessage;

    }

    /**
     * Downloads the license file over HTTPS, saves it and reads it
     */
    private void downloadFileHttp2()
    {
        String link = "https://www.licensing.example/SoftwareUpdate/ORTIMa6-Android/ORTIMa6License_Dev.txt";
        URL url = null;

        BufferedReader urlReader = null;
        FileOutputStream fileOutputStream = null;
        try
        {
            url = new URL(link);
            getContext().getFilesDir();

            urlReader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));

            File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MELMEVEL/a6/ORTIMa6License_");
            fileOutputStream = new FileOutputStream(outputFile);

            String line = "";
            StringBuilder stringBuilderString = new StringBuilder();
            while((line = urlReader.readLine()) != null)
            {
                stringBuilderString.append(line + "\n");
            }
            String fileString = stringBuilderString.toString();
            fileOutputStream.write((fileString.substring(0,fileString.lastIndexOf("\n"))).getBytes());

            if(readFileAndGetLicense(outputFile) == false)
            {
                String deviceCodeNotFound = getContext().getString(R.string.idlDevicecodeNotInServer) + newLine;
                errorMessage = errorMessage == null ? deviceCodeNotFound : errorMessage + deviceCodeNotFound;
            }
        }
        catch( IOException e )
        {
            e.printStackTrace();
            if(errorMessage == null)
            {
                errorMessage = e.toString() + newLine;
            }
            else
            {
                errorMessage = errorMessage + e.toString() + newLine;
            }
            errorMessage = errorMessage.replace("\"ftp.licensing.example\"", " ");

        }
        catch( CannotImportException | WrongFileTypeException | UnknownVersionException | UnsupportedVersionException e )
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(urlReader != null)
                {
                    urlReader.close();
                }
                if(fileOutputStream != null)
                {
                    fileOutputStream.close();
                }
            }
            catch( IOException ioException )
            {
                ioException.printStackTrace();
            }
        }
    }

    private void testDownload(File location)
    {
        DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse("https://www.licensing.example/SoftwareUpdate/ORTIMa6-Android/ORTIMa6License_Dev.txt");
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        //Set the title of this download, to be displayed in notifications (if enabled).
        request.setTitle("a6 License File");
        //Set a description of this download, to be displayed in notifications (if enabled)
        request.setDescription("Downloading");

        //Set visibility of the notification
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);
        request.setDestinationUri(Uri.fromFile(location));

        downloadManager.enqueue(request);
    }

    /**
     * Try to download a file using HttpUrlConnection
     */
    private void downloadFileHttp()
    {
        HttpURLConnection connection = null;
        URL url = null;
        InputStream fileInputStream = null;
        try
        {
            url = new URL("https://www.licensing.example/SoftwareUpdate/ORTIMa6-Android/ORTIMa6License_Dev.txt");
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return;
            }
            fileInputStream = connection.getInputStream();

            if(fileInputStream != null)
            {
                if(readFileAndGetLicense(fileInputStream) == false)
                {
                    String deviceCodeNotFound = getContext().getString(R.string.idlDevicecodeNotInServer) + newLine;
                    errorMessage = errorMessage == null ? deviceCodeNotFound : errorMessage + deviceCodeNotFound;
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            if(errorMessage == null)
            {
                errorMessage = e.toString() + newLine;
            }
            else
            {
                errorMessage = errorMessage + e.toString() + newLine;
            }
            errorMessage = errorMessage.replace("\"ftp.licensing.example\"", " ");
        }
        finally
        {
            try
            {
                if(fileInputStream != null)
                {
                    fileInputStream.close();
                }
            }
            catch( IOException ioException )
            {
                ioException.printStackTrace();
            }
            finally
            {
                if(connection != null)
                {
                    connection.disconnect();
                }
            }

        }
    }

    /**
     * Connects to the FTP Client and gets the input stream to the file
     *
     * @param server     The server address
     * @param port       The port. Usually 21
     * @param user       Username for the server. Can be null
     * @param pass       Password for the server. Can be null
     * @param serverFile Path to the file in the server
     * @throws IOException Exceptions may be thrown when connecting or disconnect the FTP Client
     */
    private Boolean downloadAndSaveFile(String server, int port, String user, String pass, String serverFile, File downloadLocation) throws IOException
    {
        FTPClient ftpClient = null;
        boolean success = false;
        InputStream inputStream = null;
        BufferedOutputStream ou = null;
        try
        {
            ftpClient = new FTPClient();
            ftpClient.connect(server, port);
            ftpClient.login(user, pass);

            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            ftpClient.enterLocalPassiveMode();

            if(createLicenseFile())
            {
                ou = new BufferedOutputStream(new FileOutputStream(downloadLocation));
                success = ftpClient.retrieveFile(serverFile, ou);
                if(success)
                {
                    ou.close();

                    if(readFileAndGetLicense(downloadLocation) == false)
                    {
                        String deviceCodeNotFound = getContext().getString(R.string.idlDevicecodeNotInServer) + newLine;
                        errorMessage = errorMessage == null ? deviceCodeNotFound : errorMessage + deviceCodeNotFound;
                    }
                }
                else
                {
                    String licenseFileNotFound = getContext().getString(R.string.idlLicenseFileNotFound) + newLine;
                    errorMessage = errorMessage == null ? licenseFileNotFound : errorMessage + licenseFileNotFound;
                }
            }
            else
            {
                inputStream = ftpClient.retrieveFileStream(serverFile);
                if(inputStream != null)
                {
                    if(readFileAndGetLicense(inputStream) == false)
                    {
                        String deviceCodeNotFound = getContext().getString(R.string.idlDevicecodeNotInServer) + newLine;
                        errorMessage = errorMessage == null ? deviceCodeNotFound : errorMessage + deviceCodeNotFound;
                    }
                }
            }
        }
        catch( Exception e )
        {
            if(errorMessage == null)
            {
                errorMessage = e.toString() + newLine;
            }
            else
            {
                errorMessage = errorMessage + e.toString() + newLine;
            }
            errorMessage = errorMessage.replace("\"ftp.licensing.example\"", " ");
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(ou != null)
                {
                    ou.close();
                }
                if(inputStream != null)
                {
                    inputStream.close();
                }
            }
            catch( Exception e )
            {
                if(errorMessage == null)
                {
                    errorMessage = e.toString() + newLine;
                }
                else
                {
                    errorMessage = errorMessage + e.toString() + newLine;
                }
                errorMessage = errorMessage.replace("\"ftp.licensing.example\"", " ");
                e.printStackTrace();
            }
            finally
            {
                if(ftpClient != null)
                {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            }
        }
        return success;
    }

    /**
     * Creates the File in the external storage if it does not exists
     *
     * @return indicates if the file exists or was created
     */
    private boolean createLicenseFile()
    {
        boolean createmFile = false;
        File dirsFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MELMEVEL/a6");
        if(!dirsFile.exists())
        {
            dirsFile.mkdirs();
        }
        File mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MELMEVEL/a6/ORTIMa6License_");
        try
        {
            if(!mFile.exists())
            {
                createmFile = mFile.createNewFile();
            }
            else
            {
                createmFile = true;
            }
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
        return createmFile;
    }

    /**
     * Reads the InputStream and checks for a valid license. Checks for all the lines.
     *
     * @param inputStream the InputStream of the file
     * @return whether a valid license was found
     * @throws WrongFileTypeException  the file is not a license file because the type doesn't match
     * @throws UnsupportedVersionException the file version is not supported
     * @throws CannotImportException   the file cannot be imported
     * @throws UnknownVersionException fail to get the version
     */
    private boolean readFileAndGetLicense(InputStream inputStream) throws WrongFileTypeException, UnsupportedVersionException, CannotImportException, UnknownVersionException
    {
        boolean hasLicense = false;
        String s = null;

        //Use service to read the file
        ImportA6Service importA6Service = new ImportA6Service();

        //Read the file content and return the String inside of the file
        s = importA6Service.importLicenseFile(inputStream);

        Scanner mScanner = new Scanner(s);
        while(mScanner.hasNextLine())
        {
            String[] string = mScanner.nextLine().split(";");

            //If the device is in the valid list then the app is activated
            try
            {
                if(deviceIsActivated(string))
                {
                    hasLicense = true;
                    break;
                }
            }
            catch( ParseException e )
            {
                if(errorMessage == null)
                {
                    errorMessage = e.toString() + newLine;
                }
                else
                {
                    errorMessage = errorMessage + e.toString() + newLine;
                }
                e.printStackTrace();
            }
        }
        mScanner.close();

        return hasLicense;
    }

    /**
     * Reads the File and checks for a valid license. Checks for all the lines.
     *
     * @param tempFile the File itself
     * @return whether a valid license was found
     * @throws FileNotFoundException   the file does not exist or cannot be opened
     * @throws WrongFileTypeException  the file is not a license file because the type doesn't match
     * @throws UnsupportedVersionException the file version is not supported
     * @throws CannotImportException   the file cannot be imported
     * @throws UnknownVersionException fail to get the version
     */
    private boolean readFileAndGetLicense(File tempFile) throws FileNotFoundException, WrongFileTypeException, UnsupportedVersionException, CannotImportException, UnknownVersionException
    {
        boolean hasLicense = false;
        String s = null;

        //Use service to read the file
        ImportA6Service importA6Service = new ImportA6Service();

        //Read the file content and return the String inside of the file
        s = importA6Service.importLicenseFile(new FileInputStream(tempFile));

        Scanner mScanner = new Scanner(s);
        while(mScanner.hasNextLine())
        {
            String[] string = mScanner.nextLine().split(";");

            //If the device is in the valid list then the app is activated
            try
            {
                if(deviceIsActivated(string))
                {
                    hasLicense = true;
                    break;
                }
            }
            catch( ParseException e )
            {
                if(errorMessage == null)
                {
                    errorMessage = e.toString() + newLine;
                }
                else
                {
                    errorMessage = errorMessage + e.toString() + newLine;
                }
                e.printStackTrace();
            }
        }
        mScanner.close();

        return hasLicense;
    }

    /**
     * Check if device has a valid license to turn the app active
     *
     * @param string String[] containing the device information
     * @return boolean if the device is activated or not
     */
    private boolean deviceIsActivated(String[] string) throws ParseException
    {
        boolean license = false;
        EinstellungenService settingService = ORTIMa6App.getApp().getEinstellungenService();

        if((string.length == 2) && (deviceCode.equals(string[0])))
        {
            if(string[1].equals("nil"))
                settingService.setExpirationDate(4133980799L);
            else
            {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
                Date expDate = sdf.parse(string[1]);
                long t = expDate.getTime();
                settingService.setExpirationDate(expDate.getTime());
            }

            license = true;
        }

        return license;
    }

}
